/*
 * Room database with the log and meta_log tables, each reached through its DAO; create names the
 * file after the server environment.
 */
package net.fenvinex.android.logcollector.internal.persist

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.environment.ServerEnvironment

/**
 * At version 1 with no migration added in create; with exportSchema false, Room writes no schema
 * file.
 */
@Database(entities = [LogEntity::class, MetaLogEntity::class], version = 1, exportSchema = false)
abstract class CollectorDatabase : RoomDatabase() {
    abstract fun logEntityDao(): LogEntityDao

    abstract fun metaLogEntityDao(): MetaLogEntityDao

    companion object {
        // One database per server environment, so logs meant for one server never go to another
        fun create(context: Context, serverEnvironment: ServerEnvironment): CollectorDatabase =
            Room.databaseBuilder(context, CollectorDatabase::class.java, "logcollector_${serverEnvironment.name}.db")
                .build()
    }
}
