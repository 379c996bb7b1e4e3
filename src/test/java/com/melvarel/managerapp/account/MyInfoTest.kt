/*
 * Opens my info after a stored login and checks that the partner's and user's details from the
 * backend are shown. It then logs out through the confirmation dialog, which must lead to the
 * login screen and leave no stored account.
 */
package com.melvarel.managerapp.account

import android.content.DialogInterface
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.login.LoginActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** My info (the main screen's drawer opens its route): the partner and user, and logging out. */
class MyInfoTest : AppTest() {
    @Test
    fun myInfoShowsThePartnerAndUserAndLoggingOutReturnsToTheLoginAndClearsTheAccount() {
        logIn()
        // Waits for the partner name to be filled, since the details arrive from the backend after
        // the screen opens.
        val myInfo = Screens.follow(Screens.open(NavigationRoute.MyInfo()),
            { it.findViewById<TextView>(R.id.partnerNameText).text.isNotEmpty() })
        val texts = Screens.texts(myInfo.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("멜바렐 강남지점", "P-0001", "manager", "김매니저")))
        assertTrue(backend.calls.contains("GET manager/partner/getUser"))

        myInfo.click(R.id.logoutButton)
        Screens.follow(myInfo, { shownDialog() != null })
        // In this dialog, the neutral button confirms the logout.
        shownDialog()!!.getButton(DialogInterface.BUTTON_NEUTRAL)!!.performClick()
        assertTrue(Screens.follow(myInfo, { it is LoginActivity }) is LoginActivity)
        assertNull(app.component.sessionService.getAccount())
    }
}
