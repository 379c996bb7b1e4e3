/*
 * Produces a TokenRepository by handing the Retrofit from repositoryProvider to
 * InfraModule.provideServiceFactory. Each get() fetches the Retrofit again and calls the module
 * again, and the factory does no caching. The static proxy does the same work for callers that
 * already hold a Retrofit, and it throws NullPointerException on a null result.
 */
package app.network.api;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeApiFactory implements Factory<TokenRepository> {
    private final InfraModule module;
    private final Provider<Retrofit> repositoryProvider;

    public NoticeApiFactory(InfraModule module, Provider<Retrofit> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TokenRepository get() {
        return proxyProvideNoticeApi(module, repositoryProvider.get());
    }

    public static NoticeApiFactory create(InfraModule module, Provider<Retrofit> repositoryProvider) {
        return new NoticeApiFactory(module, repositoryProvider);
    }

    public static TokenRepository proxyProvideNoticeApi(InfraModule instance, Retrofit repository) {
        return Preconditions.checkNotNull(instance.provideServiceFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
