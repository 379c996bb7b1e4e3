/*
 * Screen state whose secondary constructor seeds agreed from the argument and selects the first
 * agreement content, leaving the other fields at their defaults.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.managerapp.v3.component.cert.CertResult
import net.fenvinex.android.network.lastmile.common.model.AgreementContentDto

data class State(
    val agreed: Boolean,
    val selectedAgreementContent: AgreementContentDto,
    val certResult: CertResult? = null,
    val signAsync: Async<Unit> = Uninitialized,
    val progress: Int = 0
) : MvRxState {

    /**
     * first() throws when the agreement has no contents, so the argument must carry at least one.
     */
    constructor(args: InformedAgreementDetailArgs) : this(
        agreed = args.agreement.agreed,
        selectedAgreementContent = args.agreement.agreementContents.first()
    )

}
