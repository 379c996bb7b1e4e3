/*
 * Produces AuthApi through ManagerInfraModule.providePartnerServiceWithoutAuth. In
 * NetworkComponentImpl this is the only consumer of retrofitProvider, the Retrofit that
 * StoreRetrofitFactory builds without the TokenRefreshInterceptor. Its cached result is what
 * getPartnerServiceWithoutAuth returns.
 */
package lastmile.manager.infra;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NoticeApiFactory implements Factory<AuthApi> {
    private final ManagerInfraModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NoticeApiFactory(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AuthApi get() {
        return proxyProvideNoticeApi(module, retrofitProvider.get());
    }

    public static NoticeApiFactory create(ManagerInfraModule module, Provider<Retrofit> retrofitProvider) {
        return new NoticeApiFactory(module, retrofitProvider);
    }

    public static AuthApi proxyProvideNoticeApi(ManagerInfraModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providePartnerServiceWithoutAuth(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
