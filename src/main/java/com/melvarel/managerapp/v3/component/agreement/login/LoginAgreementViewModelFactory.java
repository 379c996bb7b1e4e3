/*
 * Assisted factory for LoginAgreementViewModel. The caller passes a State and the agreement list,
 * while the AccountRepository and the AgreementApi come from providers. Each create resolves both
 * providers, the repository first, and passes them after the caller's two arguments.
 */
package com.melvarel.managerapp.v3.component.agreement.login;

import com.melvarel.managerapp.v3.common.service.AccountRepository;
import com.melvarel.managerapp.v3.common.service.AgreementApi;

import java.util.List;

import javax.inject.Provider;

import net.fenvinex.android.network.lastmile.common.model.AgreementDto;

public final class LoginAgreementViewModelFactory
        implements LoginAgreementViewModel.AssistedFactory {

    private final Provider<AccountRepository> appService;

    private final Provider<AgreementApi> sessionService;

    public LoginAgreementViewModelFactory(
            Provider<AccountRepository> appService,
            Provider<AgreementApi> sessionService
    ) {
        this.appService = appService;
        this.sessionService = sessionService;
    }

    @Override
    public LoginAgreementViewModel create(
            State state,
            List<AgreementDto> informedAgreementList
    ) {
        // The list reference is passed to the constructor unchanged. An empty or null list is left
        // for the ViewModel to handle.
        return new LoginAgreementViewModel(
                state,
                informedAgreementList,
                appService.get(),
                sessionService.get()
        );
    }
}
