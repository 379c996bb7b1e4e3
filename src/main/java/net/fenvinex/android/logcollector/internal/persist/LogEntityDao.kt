/*
 * Wraps the log table's plain Room queries in RxJava types, so each query runs only when
 * subscribed, on whatever thread subscribes. Rows are read oldest id first and deleted by their
 * primary keys.
 */
package net.fenvinex.android.logcollector.internal.persist

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Single

// Room's RxJava support (room-rxjava2) is not served here: the queries are plain Room methods, wrapped in Rx below.
@Dao
abstract class LogEntityDao {
    @Insert
    protected abstract fun insert(log: LogEntity)

    @Query("SELECT COUNT(*) FROM log")
    protected abstract fun count(): Int

    @Query("SELECT * FROM log ORDER BY id LIMIT :limit")
    protected abstract fun load(limit: Int): List<LogEntity>

    @Delete
    protected abstract fun delete(vararg logs: LogEntity)

    fun insertLogs(log: LogEntity): Completable = Completable.fromAction { insert(log) }

    fun getCount(): Single<Int> = Single.fromCallable { count() }

    fun loadChunk(limit: Int): Single<List<LogEntity>> = Single.fromCallable { load(limit) }

    fun deleteLogEntities(vararg logs: LogEntity): Completable = Completable.fromAction { delete(*logs) }
}
