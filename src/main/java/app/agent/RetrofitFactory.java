/*
 * Assembles the agent Retrofit by passing the selected AgentServer, the extended OkHttpClient,
 * Moshi and the error call adapter factory to NetworkModule.createRetrofit. The factory holds only
 * providers, so nothing is built until get runs. AgentComponentImpl wraps it in DoubleCheck, so
 * the first getAgentApi or getRetrofit call triggers the whole chain, and only once.
 */
package app.agent;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.network.RxErrorCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<AgentServer> serverProvider;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<Moshi> configProvider;

    private final Provider<RxErrorCallAdapterFactory> deviceInfoProvider;

    public RetrofitFactory(
            NetworkModule module,
            Provider<AgentServer> serverProvider,
            Provider<OkHttpClient> clientProvider,
            Provider<Moshi> configProvider,
            Provider<RxErrorCallAdapterFactory> deviceInfoProvider) {
        this.module = module;
        this.serverProvider = serverProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static RetrofitFactory create(
            NetworkModule module,
            Provider<AgentServer> serverProvider,
            Provider<OkHttpClient> clientProvider,
            Provider<Moshi> configProvider,
            Provider<RxErrorCallAdapterFactory> deviceInfoProvider) {
        return new RetrofitFactory(
                module, serverProvider, clientProvider, configProvider, deviceInfoProvider);
    }

    /**
     * Static entry that takes ready values and is used by get; a null Retrofit from createRetrofit
     * becomes a NullPointerException.
     */
    public static Retrofit provideRetrofit(
            NetworkModule module,
            AgentServer server,
            OkHttpClient client,
            Moshi config,
            RxErrorCallAdapterFactory deviceInfo) {
        return Preconditions.checkNotNull(
                module.createRetrofit(server, client, config, deviceInfo),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Arguments are evaluated left to right. The server is read first, then the client chain runs
     * getClient and getApiKey, then Moshi is built, then createErrorHandler runs. An exception in
     * any step aborts before createRetrofit.
     */
    @Override
    public Retrofit get() {
        return provideRetrofit(
                module, serverProvider.get(), clientProvider.get(), configProvider.get(), deviceInfoProvider.get());
    }
}
