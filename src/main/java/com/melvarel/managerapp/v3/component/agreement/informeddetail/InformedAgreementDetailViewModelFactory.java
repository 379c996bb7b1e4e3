/*
 * Assisted factory for InformedAgreementDetailViewModel. The caller supplies the State and the
 * InformedAgreementDto, and the AgreementSigner comes from its provider.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.AgreementSigner;

import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto;

public final class InformedAgreementDetailViewModelFactory
    implements InformedAgreementDetailViewModel.ViewModelFactory {

    private final Provider<AgreementSigner> appService;

    public InformedAgreementDetailViewModelFactory(
            Provider<AgreementSigner> appService
    ) {
        this.appService = appService;
    }

    @Override
    public InformedAgreementDetailViewModel create(
            State state,
            InformedAgreementDto informedAgreement
    ) {
        // appService.get() runs on every create call. Each ViewModel therefore gets whatever the
        // provider returns at that moment.
        return new InformedAgreementDetailViewModel(
                state,
                informedAgreement,
                appService.get()
        );
    }
}
