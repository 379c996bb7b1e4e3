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
        private val eventBus: g.d.b.b,
        private val defaultsResId: Int
    ) : RemoteConfigSource {

        private val fallback by lazy { RemoteConfigDefaults(context, defaultsResId) }

        @Volatile
        private var remoteConfig: FirebaseRemoteConfig? = null

        // Minimum fetch interval: 43200s = 12h
        private var settings = FirebaseRemoteConfigSettings.Builder()
            .g(43200)
            .d()

        private fun obtainRemoteConfig(): FirebaseRemoteConfig? =
            synchronized(this) {
                if (remoteConfig == null) {
                    try {
                        // 중간에 실패할 수 있으니 한번에 assign하지 않는다.
                        remoteConfig = FirebaseRemoteConfig.h().apply {
                            s(settings)
                            t(defaultsResId)
                        }
                    } catch (e: Exception) {
                    }
                }
                remoteConfig
            }

        private fun onFetched() {
            eventBus.i(EmptyHolder.instance)
        }

        override fun fetch(forced: Boolean): Single<Boolean> {
            return Single.c { subscriber ->
                if (subscriber.e()) {
                    return@c
                }
                val remoteConfig = obtainRemoteConfig()
                if (remoteConfig == null) {
                    if (!subscriber.e())
                        subscriber.a(IllegalStateException("RemoteConfig is null"))
                    return@c
                }

                // 강제인 경우 최소 fetch 간격을 0으로 바꾼다.
                if (forced) {
                    settings = settings.d()
                        .apply { g(0) }
                        .d()
                }

                remoteConfig.s(settings)
                    .k { remoteConfig.d() }
                    .k {
                        // fetch 끝났으면 원복.
                        settings =
                            settings.d().apply { g(43200) }.d()
                        remoteConfig.s(
                            settings
                        )
                    }
                    .c { task ->
                        if (!subscriber.e()) {
                            subscriber.c(task.r())
                        }
                    }
            }.g { success ->
                if (success) {
                    onFetched()
                }
            }
        }

        @Suppress("unused")
        protected fun getBooleanOrNull(key: String): Boolean? =
            obtainRemoteConfig()?.f(key) ?: fallback.a(key)

        @Suppress("unused")
        protected fun getBoolean(key: String): Boolean = requireNotNull(getBooleanOrNull(key))

        @Suppress("unused")
        protected fun getLongOrNull(key: String): Long? =
            obtainRemoteConfig()?.j(key) ?: fallback.b(key)

        @Suppress("unused")
        protected fun getLong(key: String): Long = requireNotNull(getLongOrNull(key))

        @Suppress("unused")
        protected fun getStringOrNull(key: String): String? =
            obtainRemoteConfig()?.k(key) ?: fallback.c(key)

        @Suppress("unused")
        protected fun getString(key: String): String = requireNotNull(getStringOrNull(key))
    }

    companion object
}
