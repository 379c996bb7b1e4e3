package net.fenvinex.android.logcollector.internal.persist

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Single

// Room's RxJava support (room-rxjava2) is not served here: the queries are plain Room methods, wrapped in Rx below.
@Dao
abstract class MetaLogEntityDao {
    @Insert
    protected abstract fun insert(log: MetaLogEntity)

    @Query("SELECT * FROM meta_log ORDER BY id LIMIT :limit")
    protected abstract fun load(limit: Int): List<MetaLogEntity>

    @Delete
    protected abstract fun delete(vararg logs: MetaLogEntity)

    fun insertLogs(log: MetaLogEntity): Completable = Completable.fromAction { insert(log) }

    fun loadChunk(limit: Int): Single<List<MetaLogEntity>> = Single.fromCallable { load(limit) }

    fun deleteMetaLogEntities(vararg logs: MetaLogEntity): Completable = Completable.fromAction { delete(*logs) }
}
