/*
 * Checks identity verification for agreements that require it. The tests call the verification
 * screen's JavaScript bridge directly with a result, as the form's page would. The first test goes
 * from login through the agreement list to verification, then hands the result back to the
 * agreement screen. The second opens the verification route directly and gives it an empty result.
 */
package com.melvarel.managerapp.account

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.CheckBox
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Identity verification for an agreement that needs it: the outside form's result comes through its JavaScript bridge. */
class CertTest : AppTest() {
    @Test
    fun theFormsResultThroughTheBridgeIsUploadedAndTheAgreementIsSignedWithIt() {
        // certificationRequired makes the single required agreement need verification, which
        // changes the proceed button's text.
        backend.loginAgreements += LoginAgreementTest.agreement(9, "전자금융 이용약관", "REQUIRED", certificationRequired = true)
        val login = loginScreen()
        login.logInAs("manager", "manager1234!")
        val agreements = following(login, LoginAgreementFragment::class.java)
        assertEquals(app.getString(R.string.agreement_sign_proceed_with_certificate), textOf(agreements, R.id.proceedButton))
        agreements.findViewById<CheckBox>(R.id.agreementCheckbox).isChecked = true
        agreements.click(R.id.proceedButton)
        shadowOf(Looper.getMainLooper()).idle()
        // The agreement screen starts verification for a result. The request intent is kept so the
        // same request can be answered later.
        val request = shadowOf(agreements).nextStartedActivityForResult.intent
        val cert = Screens.start(request)

        cert.certify("rec-cert-data", "cert-0001")
        Screens.follow(cert, { it.isFinishing })
        assertTrue(cert.isFinishing)
        assertEquals(true, backend.partner["isCertificated"])
        assertEquals(app.getString(R.string.cert_success), latestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(cert).resultCode)

        // Robolectric does not deliver a finished activity's result on its own, so the agreement
        // screen receives it here. Only then does it sign and go on to the main screen.
        shadowOf(agreements).receiveResult(request, Activity.RESULT_OK, shadowOf(cert).resultIntent)
        assertTrue(opensMain(agreements))
        assertTrue(backend.loginAgreements.isEmpty())
    }

    @Test
    fun aResultTheStandInRefusesIsShownAndNothingIsCertified() {
        logIn()
        val certId = backend.partner["certId"]
        val cert = Screens.open(NavigationRoute.Certification())
        // Null fields are refused. The test expects an error dialog, an unchanged certId and a
        // screen that stays open.
        cert.certify(null, null)
        Screens.follow(cert, { shownDialog() != null })
        assertEquals(certId, backend.partner["certId"])
        assertFalse(cert.isFinishing)
    }

    /** What the verification page's script does with its result: calls the bridge the screen gave it. */
    private fun Activity.certify(recCert: String?, certNum: String?) {
        // The bridge is looked up under the name "external". Its handler is invoked by reflection
        // with isAccessible set, so the method's visibility does not matter.
        val bridge = shadowOf(findViewById<WebView>(R.id.webView)).getJavascriptInterface("external")
        bridge.javaClass.getDeclaredMethod("handleCertResult", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, recCert, certNum)
    }

    private fun textOf(activity: Activity, id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()
}
