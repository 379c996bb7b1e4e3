/*
 * Builds a serializable wrapper around one Account from login-time server responses and bases its
 * identity on that account alone. fromResponses takes the partner, user, contact and account type
 * from the GetUserRes variant, fills in defaults for absent fields and wraps the result. equals,
 * hashCode and toString all delegate to the account.
 */
package com.melvarel.managerapp.v3.component.login

import com.melvarel.managerapp.v3.common.model.Account
import com.melvarel.managerapp.v3.common.model.AccountType
import com.melvarel.managerapp.v3.common.model.Token

import java.io.Serializable

import net.fenvinex.android.network.lastmile.common.model.ContactDto
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.PartnerDto
import net.fenvinex.android.network.lastmile.common.model.UserDto
import net.fenvinex.android.network.lastmile.manager.model.GetInfoRes
import net.fenvinex.android.network.lastmile.manager.model.GetUserRes
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus

class UserData(
  val account: Account
) : Serializable {
  companion object {

    fun fromResponses(
      token: Token,
      userRes: GetUserRes,
      infoRes: GetInfoRes,
      agreementsRes: GetLoginAgreementsRes
    ): UserData {
      // These are declared without initialisers, so each when branch must assign every one before
      // use; the Admin branch throws instead.
      val partner: PartnerDto
      val user: UserDto
      val accountType: AccountType
      val contact: ContactDto?
      val phone: String?

      when (userRes) {
        is GetUserRes.Partner -> {
          partner = userRes.partner
          user = userRes.partner.user
          accountType = AccountType.PARTNER
          contact = userRes.partner.contact
          phone = contact?.phone1
        }
        is GetUserRes.Operator -> {
          partner = userRes.operator.partner
          user = userRes.operator.user
          accountType = AccountType.OPERATOR
          contact = userRes.operator.contact
          phone = contact?.phone1
        }
        is GetUserRes.Admin -> {
          // Admin users cannot become UserData; callers get IllegalArgumentException.
          throw IllegalArgumentException("admin not supported")
        }
      }

      // requireNotNull throws IllegalArgumentException when the username is null. A null name
      // becomes an empty string, a partner without an address gives a null location, and a null
      // renewal status counts as UNNECESSARY, so a missing value never demands a password change.
      return Account(
        token = token,
        userId = user.id,
        userName = requireNotNull(user.username),
        type = accountType,
        displayName = user.name.orEmpty(),
        partnerId = partner.id,
        partnerName = partner.partnerName,
        partnerLocation = partner.address?.latLng,
        userPhoneNumber = phone,
        passwordRenewalStatus = infoRes.passwordRenewalStatus ?: PasswordRenewalStatus.UNNECESSARY,
        requiredAgreements = agreementsRes.agreements
      ).let(::UserData)
    }
  }

  /**
   * Two instances are equal exactly when their accounts are equal, which matches hashCode, so
   * UserData works as a set element or map key.
   */
  override fun equals(other: Any?): Boolean =
    when {
      this === other -> true
      other !is UserData -> false
      account != other.account -> false
      else -> true
    }

  override fun hashCode(): Int {
    return account.hashCode()
  }

  override fun toString(): String {
    return "UserData(account=$account)"
  }
}
