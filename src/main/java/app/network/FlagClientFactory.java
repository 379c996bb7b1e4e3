package app.network;

import n.z;

public final class FlagClientFactory implements h.b.c<z> {
    private final HttpClientFactory networkModule;

    private final k.a.a<Boolean> flagOne;

    private final k.a.a<Boolean> flagTwo;

    public FlagClientFactory(
            HttpClientFactory networkModule, k.a.a<Boolean> flagOne, k.a.a<Boolean> flagTwo) {
        this.networkModule = networkModule;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    public static FlagClientFactory create(
            HttpClientFactory networkModule, k.a.a<Boolean> flagOne, k.a.a<Boolean> flagTwo) {
        return new FlagClientFactory(networkModule, flagOne, flagTwo);
    }

    public static z provideClient(
            HttpClientFactory networkModule, boolean flagOne, boolean flagTwo) {
        return h.b.e_2.c(
                networkModule.createHttpClient(flagOne, flagTwo),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public z get() {
        return provideClient(networkModule, flagOne.get(), flagTwo.get());
    }
}
