/*
 * Creates the shared OkHttpClient from two boolean flags through
 * HttpClientFactory.createHttpClient. In NetworkComponentImpl the first flag is
 * CoreConfig.isEnabled and the second is isDebuggable. That component wraps this factory in
 * DoubleCheck, so the flags are read once and later flag changes do not alter the client.
 */
package app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class FlagClientFactory implements Factory<OkHttpClient> {
    private final HttpClientFactory networkModule;

    private final Provider<Boolean> flagOne;

    private final Provider<Boolean> flagTwo;

    public FlagClientFactory(
            HttpClientFactory networkModule, Provider<Boolean> flagOne, Provider<Boolean> flagTwo) {
        this.networkModule = networkModule;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    public static FlagClientFactory create(
            HttpClientFactory networkModule, Provider<Boolean> flagOne, Provider<Boolean> flagTwo) {
        return new FlagClientFactory(networkModule, flagOne, flagTwo);
    }

    public static OkHttpClient provideClient(
            HttpClientFactory networkModule, boolean flagOne, boolean flagTwo) {
        return Preconditions.checkNotNull(
                networkModule.createHttpClient(flagOne, flagTwo),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Unboxes both flags; a provider that yields null throws a NullPointerException before
     * createHttpClient runs.
     */
    @Override
    public OkHttpClient get() {
        return provideClient(networkModule, flagOne.get(), flagTwo.get());
    }
}
