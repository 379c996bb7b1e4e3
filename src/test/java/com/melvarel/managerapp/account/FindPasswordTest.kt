/*
 * Drives the find-password flow from the login screen against the test backend, which keeps each
 * user's issued auth number in authNumbers and logs every request in calls. A user name and phone
 * number ask for the number. The first test checks the countdown, resends three times until
 * resending is turned off, and then resets the password with the issued code. The second test
 * checks the refusals of an unknown phone, a short code, a password outside the rule, an unmatched
 * confirmation and a wrong code, and shows that the stored password stays the same.
 */
package com.melvarel.managerapp.account

import android.app.Activity
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Finding a forgotten password from the login screen: an SMS auth number, then the reset with it. */
class FindPasswordTest : AppTest() {
    /**
     * A getter, so each read counts all send requests made so far; the first request makes it 1.
     */
    private val sent get() = backend.calls.count { it == "POST manager/partner/sendAuthenticationNumber" }

    private fun findPasswordScreen(): Activity = loginScreen().let { login ->
        login.click(R.id.findPasswordButton)
        Screens.follow(login, { it.findViewById<TextView?>(R.id.phoneNumberInput) != null })
    }

    private fun Activity.requestAuthNumber(phoneNumber: String) {
        type(R.id.userNameInput, "manager")
        type(R.id.phoneNumberInput, phoneNumber)
        click(R.id.submitButton)
    }

    @Test
    fun anAuthNumberSentToTheRegisteredPhoneResetsThePasswordWithACountdownAndThreeResends() {
        val find = findPasswordScreen()
        find.requestAuthNumber("01012345678")
        val reset = following(find, ResetPasswordFragment::class.java)
        assertTrue(backend.authNumbers.containsKey("manager"))
        Screens.follow(reset, millis = 600)
        val countdown = reset.findViewById<TextView>(R.id.authNumberExpireRemainText).text.toString()
        // The countdown must read minutes and seconds with two or three minutes on it, as in
        // "2:59".
        assertTrue(countdown, countdown.matches(Regex("[23]:\\d\\d")) && countdown != "0:00")

        repeat(3) { n ->
            reset.click(R.id.resendAuthNumberButton)
            // The first request made the count 1, so resends n = 0, 1, 2 wait for 2, 3 and then 4.
            Screens.follow(reset, { sent == n + 2 })
            Screens.follow(reset, millis = 300) // the app drops a request made while the last one is still out
        }
        assertEquals(4, sent)
        // After three resends the resend button is turned off.
        assertFalse(reset.findViewById<TextView>(R.id.resendAuthNumberButton).isEnabled)

        // The code the backend issued to "manager" is the correct one.
        reset.type(R.id.authNumberInput, backend.authNumbers.getValue("manager"))
        reset.type(R.id.newPasswordInput, "melvarel2026x")
        reset.type(R.id.newPasswordConfirmInput, "melvarel2026x")
        reset.click(R.id.submitButton)
        assertTrue(Screens.follow(reset, { it is LoginActivity }) is LoginActivity)
        assertEquals("melvarel2026x", backend.managers[0].password)
        assertEquals(app.getString(R.string.reset_password_success), latestToast())
    }

    @Test
    fun anUnregisteredPhoneAWeakOrUnrepeatedPasswordAndAWrongCodeAreRefused() {
        val password = backend.managers[0].password
        val find = findPasswordScreen()
        find.requestAuthNumber("01099998888")
        // No reset screen follows for an unknown phone; the test waits for the toast that refuses
        // it.
        Screens.follow(find, { latestToast() != null })
        assertEquals(app.getString(R.string.find_password_user_info_not_found_no_user_msg), latestToast())
        assertFalse(backend.authNumbers.containsKey("manager"))

        // The registered number written with dashes is accepted and opens the reset screen.
        find.requestAuthNumber("010-1234-5678")
        val reset = following(find, ResetPasswordFragment::class.java)
        // A two-digit code is refused on the spot, before any reset request.
        reset.type(R.id.authNumberInput, "12")
        reset.click(R.id.submitButton)
        assertEquals(app.getString(R.string.reset_password_password_incorrect_auth_number), latestToast())
        reset.type(R.id.newPasswordInput, "melvarel1234x")
        // A password outside the rule shows its error text while it is typed.
        assertEquals(app.getString(R.string.reset_password_password_out_of_rule), reset.findViewById<TextView>(R.id.errorText).text.toString())
        reset.type(R.id.newPasswordInput, "melvarel2026x")
        reset.type(R.id.newPasswordConfirmInput, "melvarel2026y")
        assertEquals(app.getString(R.string.reset_password_password_confirm_not_matched), reset.findViewById<TextView>(R.id.errorText).text.toString())

        // Takes a six-digit code that can't be the issued one: "000000", unless that is what the
        // backend sent, and then "000001".
        reset.type(R.id.authNumberInput, "000000".takeIf { it != backend.authNumbers["manager"] } ?: "000001")
        reset.type(R.id.newPasswordConfirmInput, "melvarel2026x")
        reset.click(R.id.submitButton)
        val refusal = app.getString(R.string.error_msg_not_equal_authentication_number)
        Screens.follow(reset, { latestToast() == refusal })
        assertEquals(refusal, latestToast())
        // Every refusal leaves the stored password as it was.
        assertEquals(password, backend.managers[0].password)
    }
}
