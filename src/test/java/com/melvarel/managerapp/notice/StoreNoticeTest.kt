/*
 * Sends a store notice through the drawer's screen. It fills in only the content first to check
 * that send stays disabled, then adds a title and sends. It confirms the dialog and waits until
 * the backend records the notice and the success dialog shows. Confirming that dialog closes the
 * screen.
 */
package com.melvarel.managerapp.notice

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.dateperiod.CommonAlertDialog

/** Sending a notice to the partner's stores from the drawer: title and content, confirm, success. */
class StoreNoticeTest : AppTest() {
    /**
     * Depth-first search from the root view that returns the first `Button` in child order, which
     * is the view this test presses to send.
     */
    private fun sendButton(view: View): Button? = when (view) {
        is Button -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { sendButton(view.getChildAt(it)) }
        else -> null
    }

    /**
     * `!!` fails the test if the newest dialog has no button of that kind.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as CommonAlertDialog).getButton(which)!!

    @Test
    fun aTitleAndContentAreSentAfterTheConfirmationAndAnEmptyTitleKeepsSendingOff() {
        logIn()
        val screen: Activity = Screens.follow(Screens.open(NavigationRoute.StoreNotice()))
        val send = sendButton(screen.findViewById<View>(R.id.edittext_store_notice).rootView)!!
        screen.findViewById<EditText>(R.id.edittext_store_notice_description).setText("오늘 비가 와서 배달이 늦습니다.")
        shadowOf(Looper.getMainLooper()).idle()
        // With content but no title, the send button stays disabled.
        assertFalse(send.isEnabled)

        screen.findViewById<EditText>(R.id.edittext_store_notice).setText("우천 안내")
        // Once a title is set, the test waits for the send button to become enabled.
        Screens.follow(screen, { send.isEnabled })
        send.performClick()
        Screens.follow(screen, { ShadowDialog.getLatestDialog()?.isShowing == true })
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The latest dialog at this point is the success dialog, shown only after the backend has
        // stored the notice.
        Screens.follow(screen, { backend.storeNotices.isNotEmpty() && (ShadowDialog.getLatestDialog() as CommonAlertDialog).isShowing })
        // The backend stores a title prefix beside the title and content that were typed.
        assertEquals(listOf("[파트너]", "우천 안내", "오늘 비가 와서 배달이 늦습니다."),
            backend.storeNotices.single().let { listOf(it["titlePrefix"], it["title"], it["content"]) })
        assertEquals(app.getString(R.string.store_notice_send_success), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText).text.toString())

        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog finishes the screen.
        assertTrue(screen.isFinishing)
    }
}
