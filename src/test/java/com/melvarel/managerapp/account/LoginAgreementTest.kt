/*
 * Checks the agreements the backend lists as unsigned after login. Their titles are shown,
 * proceeding unchecked is refused, and an item's text opens in its own screen. Agreeing to all
 * signs them and opens the main screen. agreement builds one backend entry as a map; its
 * description and content are the title plus a suffix, so a test can predict the content text from
 * the title.
 */
package com.melvarel.managerapp.account

import android.app.Activity
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.webkit.WebView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The login agreements the stand-in says are unsigned, signed right after the login. */
class LoginAgreementTest : AppTest() {
    @Test
    fun theRequiredItemsAreCheckedAllAtOnceAnItemsTextCanBeReadAndSigningThemOpensTheMainScreen() {
        backend.loginAgreements += listOf(agreement(7, "위치정보 이용약관", "REQUIRED"), agreement(8, "이벤트 알림 수신", "OPTIONAL"))
        val login = loginScreen()
        login.logInAs("manager", "manager1234!")
        val agreements = following(login, LoginAgreementFragment::class.java)
        val texts = Screens.texts(agreements.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("위치정보 이용약관", "이벤트 알림 수신")))

        // Proceeding with the required item unchecked is refused with a toast, and nothing is
        // signed.
        agreements.click(R.id.proceedButton)
        assertEquals(app.getString(R.string.agreement_sign_msg_agree_all_items), latestToast())

        // findViewById returns the first match in the frame, which is the first row, the required
        // agreement.
        agreements.findViewById<LinearLayout>(R.id.agreementFrame).findViewById<ImageButton>(R.id.agreementDetailButton).performClick()
        val text = Screens.start(shadowOf(app).nextStartedActivity)
        assertEquals("위치정보 이용약관 본문", shadowOf(text.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)

        // The agree-to-all box checks every row's box, as the next line confirms.
        agreements.findViewById<CheckBox>(R.id.agreeToAllCheckbox).isChecked = true
        assertTrue(checkBoxes(agreements).all { it.isChecked })
        agreements.click(R.id.proceedButton)
        assertTrue(opensMain(agreements))
        // Signing empties both the backend's list and the stored account's required agreements.
        assertTrue(backend.loginAgreements.isEmpty())
        assertTrue(app.component.sessionService.getAccount()!!.requiredAgreements.isEmpty())
    }

    /**
     * Collects each row's checkbox in the frame, skipping children that have none.
     */
    private fun checkBoxes(activity: Activity): List<CheckBox> = activity.findViewById<LinearLayout>(R.id.agreementFrame).let { frame ->
        (0 until frame.childCount).mapNotNull { frame.getChildAt(it).findViewById<CheckBox?>(R.id.agreementCheckbox) }
    }

    companion object {
        fun agreement(id: Long, title: String, type: String, certificationRequired: Boolean = false) = mapOf(
            "id" to id, "title" to title, "description" to "$title 안내", "version" to "1.0", "content" to "$title 본문",
            "certificationRequired" to certificationRequired, "agreementType" to type)
    }
}
