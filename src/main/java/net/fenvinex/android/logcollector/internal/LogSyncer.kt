/*
 * Stores plain log strings and meta log pairs through two DAOs, then uploads them through a
 * collector service and deletes each batch once it has been sent. Plain logs go out in chunks of
 * up to chunkSize, joined into one JSON array string; meta logs go out one row at a time, with the
 * environment fields passed as separate arguments. Each upload chain calls itself again (load,
 * post, delete, reload) and adds up the counts until a load returns nothing. Persisting a plain
 * log starts an upload once the stored count reaches flushThreshold, while persisting a meta log
 * always starts a meta upload.
 */
package net.fenvinex.android.logcollector.internal

import android.annotation.SuppressLint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.logcollector.internal.model.EnvironmentLog
import net.fenvinex.android.logcollector.internal.model.MetaLog
import net.fenvinex.android.logcollector.internal.persist.LogEntity
import net.fenvinex.android.logcollector.internal.persist.LogEntityDao
import net.fenvinex.android.logcollector.internal.persist.MetaLogEntity
import net.fenvinex.android.logcollector.internal.persist.MetaLogEntityDao
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

internal class LogSyncer(
    private val logEntityDao: LogEntityDao,
    private val metaLogEntityDao: MetaLogEntityDao,
    private val uploadApi: CollectorService,
    private val moshi: Moshi,
    private val flushThreshold: Int,
    private val chunkSize: Int
) {
    /**
     * The same adapters write the JSON in persistMetaLog and read it back in metaLogTransaction,
     * so stored rows always match the MetaLog and EnvironmentLog shapes.
     */
    private val metaLogAdapter: JsonAdapter<MetaLog> = moshi.adapter(MetaLog::class.java)
    private val environmentLogAdapter: JsonAdapter<EnvironmentLog> = moshi.adapter(EnvironmentLog::class.java)

    /**
     * While one of these is non-null and not yet disposed, an upload of that kind is running;
     * subscribeBy's disposable reports disposed once the Single terminates, which reopens the
     * guard.
     */
    private var chunkDisposable: Disposable? = null
    private var metaLogDisposable: Disposable? = null

    /**
     * Only these two types count as network errors: they abort the chain and set the flag on
     * CollectorException, while any other error is treated as final.
     */
    private fun isNetworkError(e: Throwable) = e is UnknownHostException || e is SocketTimeoutException

    // Uploads and deletes one meta log at a time until none are left; emits the number uploaded.
    private fun metaLogTransaction(): Single<Int> = metaLogEntityDao.loadChunk(1)
        .flatMap<Int> { logs ->
            when {
                // An empty load ends the recursion with 0, which is the base that the outer levels
                // add their batch sizes to.
                logs.isEmpty() -> Single.just(0)
                else -> {
                    val metaLogEntity = logs.first()
                    // If either JSON parses to null, the chain stops here with 0 and the row is
                    // not deleted; rows already handled by outer levels still count.
                    val metaLog = metaLogAdapter.fromJson(metaLogEntity.metaLogJson) ?: return@flatMap Single.just(0)
                    val envLog = environmentLogAdapter.fromJson(metaLogEntity.environmentLogJson)
                        ?: return@flatMap Single.just(0)

                    uploadApi
                        .postCollectAny(
                            metaLog.type,
                            envLog.serviceName,
                            envLog.createdAt,
                            envLog.os,
                            envLog.seqNo,
                            metaLog.content
                        )
                        // Only network errors abort; any other failure is dropped so the entries still get deleted.
                        .onErrorComplete { e ->
                            if (isNetworkError(e)) {
                                // Returning false lets the error propagate; the outer handler
                                // wraps it once as CollectorException, and levels further out pass
                                // it through unchanged.
                                false
                            } else {
                                Timber.e(e, "Ignore upload failure")
                                true
                            }
                        }
                        .andThen(
                            Completable.defer {
                                // Deferred so the delete is built only after the upload completes
                                // or its error is swallowed; on a network error the rows stay for
                                // a later run.
                                metaLogEntityDao.deleteMetaLogEntities(*logs.toTypedArray())
                            }
                        )
                        .andThen(
                            metaLogTransaction().map {
                                // With three rows the innermost call emits 0, and the levels above
                                // emit 1, 2 and then 3.
                                it + logs.size
                            }
                        )
                }
            }
        }
        .onErrorResumeNext { e ->
            Single.error(if (e is CollectorException) e else CollectorException(e, isNetworkError(e)))
        }

    // Uploads and deletes logs chunk by chunk until none are left; emits the number uploaded.
    private fun transaction(): Single<Int> = logEntityDao.loadChunk(chunkSize)
        .flatMap<Int> { logs ->
            when {
                // With chunkSize 50 and 120 stored rows, the loads return 50, 50, 20 and then
                // nothing, so the chain emits 120.
                logs.isEmpty() -> Single.just(0)
                else -> uploadApi
                    .postCollect(logs.joinToString(prefix = "[", separator = ", ", postfix = "]") { it.content })
                    // Only network errors abort; any other failure is dropped so the entries still get deleted.
                    .onErrorComplete { e ->
                        if (isNetworkError(e)) {
                            false
                        } else {
                            Timber.e(e, "Ignore upload failure")
                            true
                        }
                    }
                    .andThen(
                        Completable.defer {
                            // Deletes exactly the entities this level loaded, so rows inserted
                            // during the upload are picked up by the next load.
                            logEntityDao.deleteLogEntities(*logs.toTypedArray())
                        }
                    )
                    .andThen(
                        transaction().map {
                            it + logs.size
                        }
                    )
            }
        }
        .onErrorResumeNext { e ->
            Single.error(if (e is CollectorException) e else CollectorException(e, isNetworkError(e)))
        }

    /**
     * Blocks the calling thread until the insert and the count finish on the io scheduler, and
     * returns the total stored count. blockingGet rethrows failures, and no upload is triggered
     * here.
     */
    fun insertLog(content: String): Int {
        return logEntityDao
            .insertLogs(LogEntity(content = content))
            .andThen(logEntityDao.getCount())
            .subscribeOn(Schedulers.io())
            .doOnSuccess { Timber.d("Persisted: $content") }
            .doOnError { e -> Timber.e(e, "Failed to persist log : $content") }
            .blockingGet()
    }

    fun uploadLogs(
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // A second call while an upload runs reports success at once, without waiting for or
        // joining the running chain.
        if (chunkDisposable?.isDisposed == false) {
            onSuccess()
            return
        }

        // Results are delivered on the main thread, so the callbacks run there.
        chunkDisposable = transaction()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Failed to upload.")
                    onError(throwable)
                },
                onSuccess = { count ->
                    Timber.i("Upload success. count: $count")
                    onSuccess()
                }
            )
    }

    fun uploadMetaLogs(
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // Same guard as uploadLogs, tracked separately so meta and plain uploads can run at the
        // same time.
        if (metaLogDisposable?.isDisposed == false) {
            onSuccess()
            return
        }

        metaLogDisposable = metaLogTransaction()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Failed to upload.")
                    onError(throwable)
                },
                onSuccess = { count ->
                    Timber.i("Upload success. count: $count")
                    onSuccess()
                }
            )
    }

    /**
     * The subscription is not stored, so a persist cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    fun persistLog(
        content: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        logEntityDao
            .insertLogs(LogEntity(content = content))
            .andThen(logEntityDao.getCount())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Failed to persist log : $content")
                    onError(throwable)
                },
                onSuccess = { count ->
                    Timber.d("Persisted: $content")
                    if (count >= flushThreshold) {
                        // The count includes the row just inserted, so with flushThreshold 100 the
                        // hundredth stored log triggers the upload. Its outcome is only logged,
                        // and the guard makes this a no-op while an upload is running.
                        uploadLogs()
                    }
                    onSuccess()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun persistMetaLog(
        metaLog: MetaLog,
        environmentLog: EnvironmentLog,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // Serialization runs on the caller's thread before anything is subscribed.
        val metaLogJson = metaLogAdapter.toJson(metaLog)
        val environmentLogJson = environmentLogAdapter.toJson(environmentLog)
        // Each successful insert calls uploadMetaLogs, with no threshold, before onSuccess runs.
        metaLogEntityDao
            .insertLogs(
                MetaLogEntity(metaLogJson = metaLogJson, environmentLogJson = environmentLogJson)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "Failed to persist log : $metaLogJson")
                    onError(throwable)
                },
                onComplete = {
                    Timber.d("Persisted: $metaLogJson")
                    uploadMetaLogs()
                    onSuccess()
                }
            )
    }
}
