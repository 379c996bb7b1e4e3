/*
 * UI tests for password changes against AppTest's backend. changePassword types the current, new
 * and confirm values and submits. shows reads a text view only while it is visible. The tests
 * start from backend.managers[0]'s password "manager1234!". restorePassword puts that password
 * back and clears the login agreements after each test, since the tests change both.
 */
package com.melvarel.managerapp.account

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment
import com.melvarel.managerapp.v3.component.changepassword.ChangePasswordFragment
import com.melvarel.managerapp.v3.component.changepassword.PasswordChangeRequiredFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test

/** Changing the password by choice (from my info) and when the stand-in says it must be renewed. */
class ChangePasswordTest : AppTest() {
    private fun Activity.changePassword(current: String, new: String, again: String = new) {
        type(R.id.currentPasswordInput, current)
        type(R.id.newPasswordInput, new)
        type(R.id.newPasswordConfirmInput, again)
        click(R.id.submitButton)
    }

    /**
     * Returns null when the view is hidden, so an assertEquals on an error text fails if that text
     * is not shown.
     */
    private fun Activity.shows(id: Int) = findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString()

    @After
    fun restorePassword() {
        backend.managers[0].password = "manager1234!"
        backend.loginAgreements.clear()
    }

    /** Changes the password that [from] leads to renewing; whether the agreement still to sign follows, then main. */
    private fun changingLeadsToTheAgreementThenMain(from: Activity): Boolean {
        val form = following(from, PasswordChangeRequiredFragment::class.java)
        form.changePassword("manager1234!", "melvarel2026x")
        val agreements = following(form, LoginAgreementFragment::class.java)
        // If the agree-to-all box is missing, the helper returns false instead of throwing.
        val agreeToAll = agreements.findViewById<CheckBox?>(R.id.agreeToAllCheckbox) ?: return false
        agreeToAll.isChecked = true
        agreements.click(R.id.proceedButton)
        // True only when main opens and the backend has no agreement left to sign.
        return opensMain(agreements) && backend.loginAgreements.isEmpty()
    }

    @Test
    fun fromMyInfoTheFormShowsTheRulesRefusesAWeakOrUnrepeatedPasswordAndChangesIt() {
        logIn()
        val myInfo = Screens.open(NavigationRoute.MyInfo())
        myInfo.click(R.id.changePasswordButton)
        val form = following(myInfo, ChangePasswordFragment::class.java)
        assertEquals(app.getString(R.string.password_setting_rules), form.shows(R.id.passwordSettingRules))

        // The first new password is refused by the rule check, the second attempt by a mismatched
        // confirmation. Neither reaches the backend, as the password check below confirms.
        form.changePassword("manager1234!", "melvarel1234x")
        assertEquals(app.getString(R.string.reset_password_password_out_of_rule), form.shows(R.id.newPasswordErrorText))
        form.changePassword("manager1234!", "melvarel2026x", "melvarel2026y")
        assertEquals(app.getString(R.string.reset_password_password_confirm_not_matched), form.shows(R.id.newPasswordConfirmErrorText))
        assertEquals("manager1234!", backend.managers[0].password)

        form.changePassword("manager1234!", "melvarel2026x")
        // Waits until the form is finishing, which ExtraHandler triggers after the success toast.
        Screens.follow(form, { it.isFinishing })
        assertEquals("melvarel2026x", backend.managers[0].password)
        assertEquals(app.getString(R.string.change_password_success), latestToast())
    }

    @Test
    fun aPasswordToRenewIsChangedRightAfterTheLoginAndThenTheMainScreenOpens() {
        // EXPIRED makes the login route through PasswordChangeRequired before main.
        backend.passwordRenewalStatus = "EXPIRED"
        val login = loginScreen()
        login.logInAs("manager", "manager1234!")
        val form = following(login, PasswordChangeRequiredFragment::class.java)
        assertEquals(app.getString(R.string.password_change_required_title), form.shows(R.id.headerText))

        form.changePassword("manager1234!", "melvarel2026x")
        assertTrue(opensMain(form))
        assertEquals("melvarel2026x", backend.managers[0].password)
        // A successful required change also sets the backend's renewal status back to UNNECESSARY.
        assertEquals("UNNECESSARY", backend.passwordRenewalStatus)
    }

    @Test
    fun aPasswordToRenewAndAnAgreementToSignAreBothTakenAtTheLoginAndAtTheStart() {
        backend.passwordRenewalStatus = "EXPIRED"
        backend.loginAgreements += LoginAgreementTest.agreement(7, "위치정보 이용약관", "REQUIRED")
        assertTrue(changingLeadsToTheAgreementThenMain(loginScreen().apply { logInAs("manager", "manager1234!") }))

        // The first half changed the password. It is restored here so the second half can log in
        // with the old one, this time reaching the gates from the app launch rather than the login
        // screen.
        restorePassword()
        logIn()
        backend.passwordRenewalStatus = "EXPIRED"
        backend.loginAgreements += LoginAgreementTest.agreement(7, "위치정보 이용약관", "REQUIRED")
        assertTrue(changingLeadsToTheAgreementThenMain(Screens.launch()))
    }
}
