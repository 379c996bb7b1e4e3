/*
 * Holds the informed-agreement detail screen's state and sends the user's agree or disagree choice
 * to the signing service. Progress, the chosen agreement content and a certification result are
 * set straight into State, and signAgreements reads them to build one request. The outcome is
 * folded back into State as signAsync, with agreed updated only on success. The companion factory
 * builds the view model through the fragment's assisted-inject factory, passing the fragment's
 * agreement argument.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import app.network.api.RemoteErrorException
import app.lib.android.ui.base.BaseViewModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.component.cert.CertResult
import net.fenvinex.android.lastmile.common.common.service.AgreementSigner
import net.fenvinex.android.network.lastmile.common.model.AgreementContentDto
import net.fenvinex.android.network.lastmile.common.model.AgreementIdWithVersionDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq

class InformedAgreementDetailViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val agreement: InformedAgreementDto,
    private val agreementService: AgreementSigner
) : BaseViewModel<State>(initialState) {

    fun updateProgress(progress: Int) = setState { copy(progress = progress) }
    fun selectAgreementContent(agreementContent: AgreementContentDto) = setState { copy(selectedAgreementContent = agreementContent) }
    fun signAgreements(agreed: Boolean) = withState { state ->
        if (state.signAsync is Loading) return@withState

        val certResult = state.certResult
        // One entry with the agreement id and the selected content's version; with no
        // certification result, all three certification fields are null.
        val req = SignAgreementsReq(
            listOf(AgreementIdWithVersionDto(agreement.id, state.selectedAgreementContent.version, agreed)),
            certResult?.certId, certResult?.recCert, certResult?.certNum
        )
        agreementService.signAgreements(req).ignoreElement().execute { async ->
            var newState = this
            val errorCode = (async as? Fail<*>)?.let { error -> (error.error as? RemoteErrorException)?.error?.errorCode }
            // A missing name certification invalidates the stored certification result
            if (errorCode == ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND) newState = newState.copy(certResult = null)
            // A failure leaves agreed as it was, so the screen keeps the previous choice.
            if (async is Success) newState = newState.copy(agreed = agreed)
            newState.copy(signAsync = async)
        }
    }
    fun updateCertResult(result: CertResult?) = setState { copy(certResult = result) }

    companion object : MvRxViewModelFactory<InformedAgreementDetailViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): InformedAgreementDetailViewModel {
            // Only works when created from an InformedAgreementDetailFragment; any other context
            // makes these casts throw.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as InformedAgreementDetailFragment
            return fragment.viewModelFactory.create(state, fragment.args.agreement)
        }
    }

    @AssistedInject.Factory
    interface ViewModelFactory {
        fun create(initialState: State, agreement: InformedAgreementDto): InformedAgreementDetailViewModel
    }
}
