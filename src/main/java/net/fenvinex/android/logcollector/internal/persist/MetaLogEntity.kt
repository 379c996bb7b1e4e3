/*
 * Room row of the meta_log table holding two JSON texts; the DAO reads rows oldest id first.
 */
package net.fenvinex.android.logcollector.internal.persist

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "meta_log")
data class MetaLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val metaLogJson: String,
    val environmentLogJson: String
)
