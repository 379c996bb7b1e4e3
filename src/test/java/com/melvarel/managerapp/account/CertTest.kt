package com.melvarel.managerapp.account

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.CheckBox
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Identity verification for an agreement that needs it: the outside form's result comes through its JavaScript bridge. */
class CertTest : AppTest() {
    @Test
    fun theFormsResultThroughTheBridgeIsUploadedAndTheAgreementIsSignedWithIt() {
        backend.loginAgreements += LoginAgreementTest.agreement(9, "전자금융 이용약관", "REQUIRED", certificationRequired = true)
        val login = loginScreen()
        login.logInAs("manager", "manager1234!")
        val agreements = Screens.follow(login, { Screens.describe(it).contains(LoginAgreementFragment::class.java.simpleName) })
        assertEquals(app.getString(R.string.agreement_sign_proceed_with_certificate), textOf(agreements, R.id.proceedButton))
        agreements.findViewById<CheckBox>(R.id.agreementCheckbox).isChecked = true
        agreements.click(R.id.proceedButton)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(agreements).nextStartedActivityForResult.intent
        val cert = Screens.start(request)

        val web = cert.findViewById<WebView>(R.id.webView)
        val bridge = shadowOf(web).getJavascriptInterface("external")
        bridge.javaClass.getDeclaredMethod("handleCertResult", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "rec-cert-data", "cert-0001")
        Screens.follow(cert, { it.isFinishing })
        assertEquals(true, backend.partner["isCertificated"])
        assertEquals(app.getString(R.string.cert_success), latestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(cert).resultCode)

        shadowOf(agreements).receiveResult(request, Activity.RESULT_OK, shadowOf(cert).resultIntent)
        assertTrue(opensMain(agreements))
        assertTrue(backend.loginAgreements.isEmpty())
    }

    private fun textOf(activity: Activity, id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()
}
