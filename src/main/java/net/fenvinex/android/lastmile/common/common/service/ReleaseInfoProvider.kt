/*
 * Checks whether a newer app release exists, using the AppUpdater library against Google Play and
 * also, when a non-empty JSON source is given, against that JSON. Each check wraps an
 * AppUpdaterUtils callback in an RxJava Single through UpdateListener, which emits a ReleaseInfo
 * or an error. With two sources, each outcome is first turned into a Result value, then zipped and
 * merged into one ReleaseInfo. Nothing runs until the returned Single is subscribed.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.github.javiersantos.appupdater.objects.Update

interface ReleaseInfoProvider {

    data class ReleaseInfo(
            val updateAvailable: Boolean,
            val versionName: String?,
            val downloadUrl: String?,
            val releaseNotes: String?
    )

    /**
     * Carrying a failure as a value keeps zip from failing fast, so both checks finish before the
     * merge decides.
     */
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
                    // A fresh updater is built for each subscription; start() begins the check,
                    // and the listener later completes this Single.
                    val updater = AppUpdaterUtils(context)
                    updater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                    updater.withListener(UpdateListener(it))
                    updater.start()
                }
            }

            fun checkVersionJson(json: String): Single<ReleaseInfo> {
                return Single.create<ReleaseInfo> {
                    val updater = AppUpdaterUtils(context)
                    updater.setUpdateFrom(UpdateFrom.JSON)
                    updater.setUpdateJSON(json)
                    updater.withListener(UpdateListener(it))
                    updater.start()
                }
            }

            var releaseInfo = checkVersionGooglePlay()
            // A null or empty jsonSource leaves the Google Play check as the whole result.
            if (jsonSource?.isNotEmpty() == true) {
                val googlePlayerCheck = releaseInfo
                        .map<Result> { Result.Success(it) }
                        .onErrorReturn { Result.Failure(it) }

                val jsonCheck = checkVersionJson(jsonSource)
                        .map<Result> { Result.Success(it) }
                        .onErrorReturn { Result.Failure(it) }

                // Merge rule: if JSON fails, Google Play's result is returned, or its error is
                // thrown if it failed too, so the JSON error is dropped. If only Google Play
                // fails, the JSON info is returned. For example, Play succeeds with no update and
                // JSON reports one, so the JSON info wins.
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
                                // When JSON reports no update, the Google Play info is returned
                                // whatever its own flag says.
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
    ) : AppUpdaterUtils.UpdateListener {

        override fun onSuccess(update: Update, hasUpdate: Boolean) {
            emitReleaseInfo(update, hasUpdate)
        }

        override fun onFailed(error: AppUpdaterError) {
            // Emitting is skipped once the subscriber has disposed, so a late callback does
            // nothing.
            if (!emitter.isDisposed)
                emitter.onError(UpdateCheckException(error))
        }

        fun emitReleaseInfo(update: Update, hasUpdate: Boolean) {
            if (!emitter.isDisposed) {
                // A latest version equal to exactly this string is reported as an error instead of
                // a result.
                if (update.latestVersion == "0.0.0.0") {
                    emitter.onError(IllegalArgumentException("invalid version name: ${update.latestVersion}"))
                } else {
                    // The download URL is stored as text, and it stays null when the update has
                    // none.
                    emitter.onSuccess(ReleaseInfo(hasUpdate,
                            update.latestVersion,
                            update.urlToDownload?.toString(),
                            update.releaseNotes))
                }
            }
        }
    }

    /**
     * The message is "error:" followed by the AppUpdaterError's string form.
     */
    class UpdateCheckException(error: AppUpdaterError) : Exception("error:$error")

}
