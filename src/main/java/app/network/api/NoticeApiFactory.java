package app.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import q.u;

public final class NoticeApiFactory implements Factory<TokenRepository> {
    private final InfraModule module;
    private final Provider<u> repositoryProvider;

    public NoticeApiFactory(InfraModule module, Provider<u> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TokenRepository get() {
        return proxyProvideNoticeApi(module, repositoryProvider.get());
    }

    public static NoticeApiFactory create(InfraModule module, Provider<u> repositoryProvider) {
        return new NoticeApiFactory(module, repositoryProvider);
    }

    public static TokenRepository proxyProvideNoticeApi(InfraModule instance, u repository) {
        return Preconditions.checkNotNull(instance.provideServiceFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
