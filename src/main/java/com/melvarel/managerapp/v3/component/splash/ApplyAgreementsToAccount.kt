/*
 * Updates an Account from an info response and a login-agreements response, as an (Account) ->
 * Account function.
 */
package com.melvarel.managerapp.v3.component.splash

import com.melvarel.managerapp.v3.common.model.Account
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes

class ApplyAgreementsToAccount(
    private val infoRes: GetInfoRes,
    private val agreementsRes: GetLoginAgreementsRes
) : (Account) -> Account {
    /**
     * A null renewal status from the info response keeps the previous one, but the required
     * agreements are always replaced.
     */
    override fun invoke(last: Account): Account = last.copy(
        passwordRenewalStatus = infoRes.passwordRenewalStatus ?: last.passwordRenewalStatus,
        requiredAgreements = agreementsRes.agreements
    )
}
