/*
 * Drives the login screen reached from the launcher. It covers a successful login with the save-id
 * option, then refusals for empty fields, a wrong password and a dormant account. The backend's
 * call log shows whether a login reached the server, and the session service's account shows
 * whether it was stored.
 */
package com.melvarel.managerapp.account

import android.widget.CheckBox
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.backend.ManagerBackend
import com.melvarel.managerapp.v3.base.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Logging in from the login screen the start opens. */
class LogInTest : AppTest() {
    @Test
    fun logInWithSaveIdReachesTheMainScreenAsThatManagerAndTheNextLoginShowsTheId() {
        // Adds a second manager so the stored account can be told apart from the default one.
        backend.managers += ManagerBackend.Manager(11, "manager2", "manager2345!", "이매니저")
        val login = loginScreen()
        login.findViewById<CheckBox>(R.id.saveIdCheckbox).isChecked = true
        login.logInAs("manager2", "manager2345!")

        assertTrue(opensMain(login))
        val account = app.component.sessionService.getAccount()!!
        assertEquals(listOf(11L, "manager2", "이매니저"), listOf(account.userId, account.userName, account.displayName))
        // With clearTask, a fresh login screen opens; it must refill the saved id and keep the box
        // checked.
        val next = Screens.open(NavigationRoute.Login(clearTask = true))
        assertEquals("manager2", next.findViewById<TextView>(R.id.userNameInput).text.toString())
        assertTrue(next.findViewById<CheckBox>(R.id.saveIdCheckbox).isChecked)
    }

    @Test
    fun anEmptyFieldIsRefusedAWrongPasswordShowsTheServersMessageADormantAccountIsToldSo() {
        val login = loginScreen()
        // Comparing token calls before and after shows that empty fields are refused before any
        // request is sent.
        val tokenCalls = backend.calls.count { it == "POST oauth/token" }
        login.logInAs("manager", "")
        assertEquals(app.getString(R.string.login_msg_empty_password), latestToast())
        login.logInAs("", "manager1234!")
        assertEquals(app.getString(R.string.login_msg_empty_user_name), latestToast())
        assertEquals(tokenCalls, backend.calls.count { it == "POST oauth/token" })

        login.logInAs("manager", "wrong-password1")
        Screens.follow(login, { shownDialog() != null })
        // the app words the server's PASSWORD_INCORRECT itself
        assertTrue(Screens.texts(shownDialog()!!.window!!.decorView).contains(app.getString(R.string.error_msg_password_incorrect)))
        // Dismissed so the next wait on shownDialog does not find this dialog again.
        shownDialog()!!.dismiss()

        // The backend answers this user as dormant. The set is cleared at the end because the
        // backend is shared.
        backend.dormantUsernames += "manager"
        login.logInAs("manager", "manager1234!")
        Screens.follow(login, { shownDialog() != null })
        assertTrue(Screens.texts(shownDialog()!!.window!!.decorView).contains(app.getString(R.string.login_msg_dormant_user)))
        // A refused login stores no account.
        assertNull(app.component.sessionService.getAccount())
        backend.dormantUsernames.clear()
    }
}
