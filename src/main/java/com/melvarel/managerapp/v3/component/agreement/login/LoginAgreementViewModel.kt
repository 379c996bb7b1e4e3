/*
 * View model for signing the agreements passed in at creation, tracking the certificate result and
 * the sign request in State. updateCertResult stores the certificate through CertResultReducer,
 * and signAgreements later reads it to fill the request's certificate fields. A successful sign is
 * followed by an account update, and the whole chain's outcome goes through SignFailureReducer,
 * which may clear the certificate.
 */
package com.melvarel.managerapp.v3.component.agreement.login

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AgreementApi
import com.melvarel.managerapp.v3.component.cert.CertResult
import app.lib.android.ui.base.BaseViewModel
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.AgreementIdWithVersionDto
import net.fenvinex.android.network.lastmile.common.model.SignAgreementsReq

class LoginAgreementViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    @Assisted private val agreements: List<AgreementDto>,
    private val accountManager: AccountRepository,
    private val agreementService: AgreementApi,
) : BaseViewModel<State>(initialState) {
    @AssistedInject.Factory
    interface AssistedFactory {
        fun create(initialState: State, agreements: List<AgreementDto>): LoginAgreementViewModel
    }

    fun updateCertResult(result: CertResult?) {
        setState(CertResultReducer(result))
    }

    /**
     * Every agreement from the constructor list is sent, with agree true only if its id is in
     * agreedIds; e.g. agreements 1 and 2 with agreedIds {1} send 1 as agreed and 2 as not agreed.
     */
    fun signAgreements(agreedIds: Set<Long>) {
        withState {
            // Ignore while a submission is already in progress
            if (it.signAsync is Loading) return@withState
            val req = SignAgreementsReq(
                versionsToSign = agreements.map { agreement ->
                    val agreed = agreedIds.contains(agreement.id)
                    AgreementIdWithVersionDto(agreementId = agreement.id, version = agreement.version, agree = agreed)
                },
                certId = it.certResult?.certId,
                rectCert = it.certResult?.recCert,
                certNum = it.certResult?.certNum
            )
            // The account update starts only after the sign call succeeds; a failure in either
            // step reaches SignFailureReducer.
            agreementService.signAgreements(req).flatMapCompletable {
                accountManager.updateAccount { account ->
                    // Signed agreements are removed from the account's required list
                    val existAgreeIds = agreements.map { it.id }.toSet()
                    val requiredAgreements = account.requiredAgreements.filterNot { existAgreeIds.contains(it.id) }
                    account.copy(requiredAgreements = requiredAgreements)
                }
            }.execute(SignFailureReducer)
        }
    }

    companion object : MvRxViewModelFactory<LoginAgreementViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): LoginAgreementViewModel {
            // The cast fails unless the view model is created from a fragment context.
            val fragment: LoginAgreementFragment = (viewModelContext as FragmentViewModelContext).fragment()
            val args = fragment.args
            return fragment.viewModelFactory.create(state, args.loginAgreements)
        }
    }
}
