/*
 * Room row of the log table; Room assigns the id when inserted with 0.
 */
package net.fenvinex.android.logcollector.internal.persist

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "log")
data class LogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val content: String
)
