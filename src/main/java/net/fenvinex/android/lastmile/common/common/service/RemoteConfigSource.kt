/*
 * Lazily gets the Firebase Remote Config instance, fetches and activates values, and reads typed
 * values with a fallback to an XML defaults resource. Once a fetch succeeds, it posts an event on
 * the Otto bus so that listeners can re-read their values. The minimum fetch interval is normally
 * 12 hours; a forced fetch lowers it to 0 for one fetch and then sets it back.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import app.settings.holder.EmptyHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Single

/**
 * RemoteConfig에 접근하는 인터페이스.
 */
interface RemoteConfigSource {

    fun fetch(forced: Boolean): Single<Boolean>

    abstract class RemoteConfigSourceBase(
        private val context: Context,
        private val eventBus: com.squareup.otto.Bus,
        private val defaultsResId: Int
    ) : RemoteConfigSource {

        // This is used only when no Remote Config instance could be obtained. Otherwise the
        // Firebase getters answer, and they return their own defaults for unknown keys.
        private val fallback by lazy { XmlResourceMap(context, defaultsResId) }

        @Volatile
        private var remoteConfig: FirebaseRemoteConfig? = null

        // Minimum fetch interval: 43200s = 12h
        private var settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(43200)
            .build()

        // If getInstance throws, the field stays null and the next call tries again. The lock
        // keeps concurrent callers from creating and configuring the instance twice.
        private fun obtainRemoteConfig(): FirebaseRemoteConfig? =
            synchronized(this) {
                if (remoteConfig == null) {
                    try {
                        // 중간에 실패할 수 있으니 한번에 assign하지 않는다.
                        remoteConfig = FirebaseRemoteConfig.getInstance().apply {
                            setConfigSettingsAsync(settings)
                            setDefaultsAsync(defaultsResId)
                        }
                    } catch (e: Exception) {
                    }
                }
                remoteConfig
            }

        private fun onFetched() {
            // The event carries no data; it only tells subscribers that new values are active.
            eventBus.post(EmptyHolder.instance)
        }

        override fun fetch(forced: Boolean): Single<Boolean> {
            return Single.create { subscriber ->
                if (subscriber.isDisposed) {
                    return@create
                }
                // If no instance is available, the Single fails with IllegalStateException instead
                // of emitting false.
                val remoteConfig = obtainRemoteConfig()
                if (remoteConfig == null) {
                    if (!subscriber.isDisposed)
                        subscriber.onError(IllegalStateException("RemoteConfig is null"))
                    return@create
                }

                // 강제인 경우 최소 fetch 간격을 0으로 바꾼다.
                if (forced) {
                    settings = settings.toBuilder()
                        .apply { setMinimumFetchIntervalInSeconds(0) }
                        .build()
                }

                // The steps are chained: apply the settings, then fetchAndActivate, then restore
                // the 43200s interval. The restore runs even if the fetch failed. The result is
                // true only when both the fetch and the restore task succeed; for example, a
                // successful fetch with a failed restore gives false.
                remoteConfig.setConfigSettingsAsync(settings)
                    .continueWithTask { remoteConfig.fetchAndActivate() }
                    .continueWithTask { fetchTask ->
                        // fetch 끝났으면 원복.
                        settings =
                            settings.toBuilder().apply { setMinimumFetchIntervalInSeconds(43200) }.build()
                        remoteConfig.setConfigSettingsAsync(
                            settings
                        ).continueWith { it.isSuccessful && fetchTask.isSuccessful }
                    }
                    .addOnCompleteListener { task ->
                        if (!subscriber.isDisposed) {
                            // A result of false, or any failed task, emits false rather than an
                            // error.
                            subscriber.onSuccess(task.isSuccessful && task.result == true)
                        }
                    }
            }.doOnSuccess { success ->
                if (success) {
                    onFetched()
                }
            }
        }

        @Suppress("unused")
        protected fun getBooleanOrNull(key: String): Boolean? =
            obtainRemoteConfig()?.getBoolean(key) ?: fallback.getBoolean(key)

        @Suppress("unused")
        protected fun getBoolean(key: String): Boolean = requireNotNull(getBooleanOrNull(key))

        @Suppress("unused")
        protected fun getLongOrNull(key: String): Long? =
            obtainRemoteConfig()?.getLong(key) ?: fallback.getLong(key)

        @Suppress("unused")
        protected fun getLong(key: String): Long = requireNotNull(getLongOrNull(key))

        @Suppress("unused")
        protected fun getStringOrNull(key: String): String? =
            obtainRemoteConfig()?.getString(key) ?: fallback.getString(key)

        @Suppress("unused")
        protected fun getString(key: String): String = requireNotNull(getStringOrNull(key))
    }

    companion object
}
