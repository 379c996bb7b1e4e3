/*
 * Creates LoginViewModel instances from a State passed in by the caller plus nine dependencies
 * taken from javax.inject Providers. The constructor only stores the providers, and nothing is
 * fetched from them until create runs. Each create call asks every provider again, so whether two
 * view models share an instance depends on how each provider is bound.
 */
package com.melvarel.managerapp.v3.component.login;

import android.content.Context;

import com.melvarel.managerapp.v3.common.service.AccountRepository;
import com.melvarel.managerapp.v3.common.service.ExperimentConfig;
import com.melvarel.managerapp.v3.common.service.UserPreferences;

import javax.inject.Provider;

import app.network.api.AgreementsApi;
import app.network.api.DeviceApi;
import app.network.api.TokenRepository;
import lastmile.manager.infra.PartnerApi;

import net.fenvinex.android.architecture.core.DeviceIdProvider;

public final class LoginViewModelFactory implements LoginViewModel.Factory {
    /**
     * Each field is tied to its type, not its name: coreProvider supplies a DeviceIdProvider,
     * preferenceProvider a PartnerApi, useCaseProvider an AgreementsApi, and dispatcherProvider an
     * ExperimentConfig.
     */
    private final Provider<Context> contextProvider;
    private final Provider<DeviceIdProvider> coreProvider;
    private final Provider<DeviceApi> repositoryProvider;
    private final Provider<TokenRepository> authProvider;
    private final Provider<UserPreferences> commonServiceProvider;
    private final Provider<AccountRepository> sessionServiceProvider;
    private final Provider<PartnerApi> preferenceProvider;
    private final Provider<AgreementsApi> useCaseProvider;
    private final Provider<ExperimentConfig> dispatcherProvider;

    /**
     * Stores each provider without calling get, so building the factory constructs no dependency.
     */
    public LoginViewModelFactory(Provider<Context> contextProvider,
                                 Provider<DeviceIdProvider> coreProvider,
                                 Provider<DeviceApi> repositoryProvider,
                                 Provider<TokenRepository> authProvider,
                                 Provider<UserPreferences> commonServiceProvider,
                                 Provider<AccountRepository> sessionServiceProvider,
                                 Provider<PartnerApi> preferenceProvider,
                                 Provider<AgreementsApi> useCaseProvider,
                                 Provider<ExperimentConfig> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.coreProvider = coreProvider;
        this.repositoryProvider = repositoryProvider;
        this.authProvider = authProvider;
        this.commonServiceProvider = commonServiceProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.preferenceProvider = preferenceProvider;
        this.useCaseProvider = useCaseProvider;
        this.dispatcherProvider = dispatcherProvider;
    }


    @Override
    public LoginViewModel create(State state) {
        // Arguments are passed by position: the State first, then Context, DeviceIdProvider,
        // DeviceApi, TokenRepository, UserPreferences, AccountRepository, PartnerApi,
        // AgreementsApi and ExperimentConfig, so any change here must keep matching the
        // LoginViewModel constructor's parameter order.
        return new LoginViewModel(
                state,
                contextProvider.get(),
                coreProvider.get(),
                repositoryProvider.get(),
                authProvider.get(),
                commonServiceProvider.get(),
                sessionServiceProvider.get(),
                preferenceProvider.get(),
                useCaseProvider.get(),
                dispatcherProvider.get()
        );
    }
}
