package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction

interface ReleaseInfoProvider {

    data class ReleaseInfo(
            val updateAvailable: Boolean,
            val versionName: String?,
            val downloadUrl: String?,
            val releaseNotes: String?
    )

    sealed class Result {
        data class Success(val info: ReleaseInfo) : Result()
        data class Failure(val throwable: Throwable) : Result()
    }

    fun releaseInfo(): Single<ReleaseInfo>

    class ReleaseInfoProviderImpl(
            private val context: Context,
            private val jsonSource: String?
    ) : ReleaseInfoProvider {

        override fun releaseInfo(): Single<ReleaseInfo> {
            fun checkVersionGooglePlay(): Single<ReleaseInfo> {
                return Single.create<ReleaseInfo> {
                    val updater = g.b.a.a.a(context)
                    updater.d(g.b.a.a.h.c.GOOGLE_PLAY)
                    updater.g(UpdateListener(it))
                    updater.f()
                }
            }

            fun checkVersionJson(json: String): Single<ReleaseInfo> {
                return Single.create<ReleaseInfo> {
                    val updater = g.b.a.a.a(context)
                    updater.d(g.b.a.a.h.c.JSON)
                    updater.e(json)
                    updater.g(UpdateListener(it))
                    updater.f()
                }
            }

            var releaseInfo = checkVersionGooglePlay()
            if (jsonSource?.isNotEmpty() == true) {
                val googlePlayerCheck = releaseInfo
                        .map<Result> { Result.Success(it) }
                        .onErrorReturn { Result.Failure(it) }

                val jsonCheck = checkVersionJson(jsonSource)
                        .map<Result> { Result.Success(it) }
                        .onErrorReturn { Result.Failure(it) }

                releaseInfo = Single.zip(googlePlayerCheck, jsonCheck, BiFunction { e1: Result, e2: Result ->
                    if (e2 is Result.Failure) {
                        if (e1 is Result.Failure) {
                            throw e1.throwable
                        } else {
                            return@BiFunction (e1 as Result.Success).info
                        }

                    } else {
                        e2 as Result.Success
                        when (e1) {
                            is Result.Failure -> return@BiFunction e2.info
                            is Result.Success -> {
                                if (e2.info.updateAvailable) {
                                    // prefer the Google Play release when both report an update
                                    return@BiFunction if (e1.info.updateAvailable) {
                                        e1.info
                                    } else {
                                        e2.info
                                    }
                                } else
                                    return@BiFunction e1.info
                            }
                        }
                    }
                })

            }
            return releaseInfo
        }
    }

    private class UpdateListener(
            private val emitter: SingleEmitter<ReleaseInfo>
    ) : g.b.a.a.a.c {

        override fun b(update: g.b.a.a.j.b, hasUpdate: Boolean) {
            emitReleaseInfo(update, hasUpdate)
        }

        override fun a(error: g.b.a.a.h.a) {
            if (!emitter.isDisposed)
                emitter.onError(UpdateCheckException(error))
        }

        fun emitReleaseInfo(update: g.b.a.a.j.b, hasUpdate: Boolean) {
            if (!emitter.isDisposed) {
                if (update.a() == "0.0.0.0") {
                    emitter.onError(IllegalArgumentException("invalid version name: ${update.a()}"))
                } else {
                    emitter.onSuccess(ReleaseInfo(hasUpdate,
                            update.a(),
                            update.d()?.toString(),
                            update.c()))
                }
            }
        }
    }

    class UpdateCheckException(error: g.b.a.a.h.a) : Exception("error:$error")

}
