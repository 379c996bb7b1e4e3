/*
 * Wraps a single LogCollectorCore built through a Dagger component and forwards session and event
 * calls to it. initialize must run once before any other method. Until then the lateinit field is
 * unset and any call throws UninitializedPropertyAccessException, and a second initialize throws
 * IllegalStateException. startSession forwards to flushCached, stopSession to flushUnsent, and
 * logEvent returns the MetaLogBuilder made by createMetaTask.
 */
package app.environment

import android.app.Application
import app.logcollector.model.MetaLogBuilder
import net.fenvinex.android.logcollector.internal.DaggerLogCollectorComponent
import net.fenvinex.android.logcollector.internal.LogCollectorCore
import okhttp3.OkHttpClient

object LogCollector {
    private lateinit var collector: LogCollectorCore

    private fun buildDefaultClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * Defaults apply when arguments are omitted: PROD environment, a fresh OkHttpClient, device id
     * "Mobile", build code 100 and version 1000. Every value goes straight into the component
     * builder.
     */
    fun initialize(
        application: Application,
        name: String,
        baseUrl: String,
        apiKey: String,
        env: ServerEnvironment = ServerEnvironment.PROD,
        httpClient: OkHttpClient = buildDefaultClient(),
        deviceId: String = "Mobile",
        buildCode: Int = 100,
        version: Int = 1000
    ) {
        if (this::collector.isInitialized) throw IllegalStateException("LogCollector already initialized")

        this.collector = DaggerLogCollectorComponent.builder()
            .setApplication(application)
            .setClient(httpClient)
            .setAppInfo(env)
            .setName(name)
            .setBaseUrl(baseUrl)
            .setApiKey(apiKey)
            .setDeviceId(deviceId)
            .setBuildCode(buildCode)
            .setVersion(version)
            .build()
            .collector()
    }

    fun startSession(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        collector.flushCached(
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun stopSession(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        collector.flushUnsent(
            onSuccess = onSuccess,
            onError = onError
        )
    }

    fun logEvent(eventName: String, value: Any?): MetaLogBuilder {
        return collector.createMetaTask(eventName, value)
    }


}
