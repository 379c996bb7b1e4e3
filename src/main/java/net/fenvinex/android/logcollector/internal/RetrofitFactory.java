/*
 * Dagger factory for Retrofit. It hands the server environment, an OkHttpClient and Moshi to
 * CollectorModule.provideRetrofit and rejects a null result. get() resolves all three providers on
 * each call. In the component the client and Moshi providers are cached, and so is this factory,
 * so one Retrofit is built per component.
 */
package net.fenvinex.android.logcollector.internal;

import app.environment.ServerEnvironment;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("unused")
public final class RetrofitFactory implements Factory<Retrofit> {

    private final CollectorModule module;

    private final Provider<ServerEnvironment> serverEnvironment;

    private final Provider<OkHttpClient> client;

    private final Provider<Moshi> moshi;

    public RetrofitFactory(CollectorModule module,
                           Provider<ServerEnvironment> serverEnvironment,
                           Provider<OkHttpClient> client,
                           Provider<Moshi> moshi) {
        this.module = module;
        this.serverEnvironment = serverEnvironment;
        this.client = client;
        this.moshi = moshi;
    }

    public static RetrofitFactory create(CollectorModule module,
                                         Provider<ServerEnvironment> serverEnvironment,
                                         Provider<OkHttpClient> client,
                                         Provider<Moshi> moshi) {
        return new RetrofitFactory(module, serverEnvironment, client, moshi);
    }

    public static Retrofit provideInstance(CollectorModule module,
                                           ServerEnvironment serverEnvironment,
                                           OkHttpClient client,
                                           Moshi moshi) {
        // checkNotNull throws a NullPointerException with this message if the module returns null.
        // Otherwise the Retrofit is returned unchanged.
        Retrofit retrofit = Preconditions.checkNotNull(
                module.provideRetrofit(serverEnvironment, client, moshi),
                "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }

    @Override
    public Retrofit get() {
        // Provider order matches provideInstance's parameters: environment, client, Moshi.
        return provideInstance(module, serverEnvironment.get(), client.get(), moshi.get());
    }
}
