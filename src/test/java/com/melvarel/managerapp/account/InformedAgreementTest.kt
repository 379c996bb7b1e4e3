/*
 * Opens an informed agreement's detail screen with two content versions. The test switches to the
 * older version through the history popup, then agrees and checks the backend's agreed flag. The
 * web view's last loaded data shows which version's content is on screen.
 */
package com.melvarel.managerapp.account

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import net.fenvinex.android.network.lastmile.common.model.AgreementContentDto
import net.fenvinex.android.network.lastmile.common.model.AgreementType
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An informed agreement opened from the service info settings: its versions, and agreeing or not. */
class InformedAgreementTest : AppTest() {
    @Test
    fun anOlderVersionCanBeReadAndTheAgreementIsChangedAtTheStandIn() {
        logIn()
        // 400 days back is 400 × 24 × 3,600,000 ms, so the old version's date always differs from
        // today's in the history list.
        val old = Date(System.currentTimeMillis() - 400L * 24 * 3_600_000)
        // The newer version is listed first, and the screen loads that first entry when it opens.
        val contents = listOf(AgreementContentDto(Date(), "2.0", "마케팅 약관 2판"), AgreementContentDto(old, "1.0", "마케팅 약관 1판"))
        val agreement = InformedAgreementDto(2, "마케팅 정보 수신 동의", "마케팅 정보 수신 동의 안내", false, true, false,
            AgreementType.OPTIONAL, contents)
        val detail = Screens.open(NavigationRoute.InformedAgreementDetail(agreement))
        val web = shadowOf(detail.findViewById<WebView>(R.id.webView))
        assertEquals("마케팅 약관 2판", web.lastLoadDataWithBaseURL.data)

        detail.findViewById<TextView>(R.id.spinnerButton).performClick()
        val history = ShadowPopupMenu.getLatestPopupMenu()
        val format = SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault())
        // The popup lists the version dates in this same pattern, in the list's order.
        assertEquals(listOf(format.format(Date()), format.format(old)), (0 until history.menu.size()).map { history.menu.getItem(it).title.toString() })
        shadowOf(history).onMenuItemClickListener.onMenuItemClick(history.menu.getItem(1))
        // There is no done condition, so this runs the app for the full 200 ms to let the chosen
        // version load.
        Screens.follow(detail, millis = 200)
        assertEquals("마케팅 약관 1판", web.lastLoadDataWithBaseURL.data)
        assertEquals(format.format(old), detail.findViewById<TextView>(R.id.spinnerButton).text.toString())

        detail.click(R.id.agreeRadioButton)
        // Waits until the screen sets RESULT_OK, then checks that the backend saved the agreement.
        Screens.follow(detail, { shadowOf(it).resultCode == Activity.RESULT_OK })
        assertEquals(true, backend.informedAgreements.first { it["id"] == 2L }["agreed"])
        // Resets the shared backend's flag so that other tests see agreement 2 as not agreed.
        backend.informedAgreements.first { it["id"] == 2L }["agreed"] = false
    }
}
