/*
 * Logs in, opens the McashMyInfo route and gives it time to load before each test. One test reads
 * all of the screen's text for balances, accounts and the withdraw flag. It also long-presses the
 * account texts and reads what reached the clipboard. The other opens the refund account edit,
 * fills it in, and answers its password dialog three times. A blank holder is refused first, then
 * a wrong password shows the dialog's error, and only the right password writes the account to the
 * backend and closes the screen.
 */
package com.melvarel.managerapp.mcash

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** My m-cash account info and the refund account edit, opened by the drawer's route. */
class McashMyInfoTest : AppTest() {
    private fun open(): Activity {
        logIn()
        // Following for 1500 ms gives the screen time to load its data.
        return Screens.follow(Screens.open(NavigationRoute.McashMyInfo()), millis = 1500)
    }

    private fun copied(screen: Activity, view: Int): String {
        screen.findViewById<View>(view).performLongClick()
        // primaryClip!! fails the test if the long press copied nothing; the first item's text is
        // the copied number.
        return (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
    }

    @Test
    fun showsBalancesAccountsAndTheWithdrawFlagAndCopiesAccountNumbers() {
        val screen = open()
        val shown = Screens.describe(screen)
        listOf("500,000원", "- 30,000원", "562-910-1234567 KB국민은행 멜바렐", "김매니저", "신한은행", "110-123-456789",
            app.getString(R.string.mcash_my_info_possible)).forEach { assertTrue("$it in $shown", shown.contains(it)) }
        assertEquals("562-910-1234567", copied(screen, R.id.virtualAccountText))
        assertEquals("110-123-456789", copied(screen, R.id.accountNumberText))
    }

    @Test
    fun editsTheRefundAccountAfterAWrongPasswordIsRefused() {
        val info = open()
        info.findViewById<View>(R.id.bankEditBtn).performClick()
        val edit = Screens.follow(info, { it !== info }, 1500)
        // The edit screen fills its fields and its bank spinner first, so the test's values are
        // set only after that.
        Screens.follow(edit, millis = 1000)
        edit.findViewById<EditText>(R.id.accountHolderEditText).setText("김새주인")
        edit.findViewById<EditText>(R.id.accountNumberEditText).setText("1002-333-444444")
        // Spinner position 2 is the bank whose code must be "020" once the account is saved.
        edit.findViewById<Spinner>(R.id.bankSpinner).setSelection(2)
        Screens.follow(edit, millis = 300)
        /** Answers the password dialog with [password], then waits for the answer's outcome: [answered]. */
        fun confirm(password: String, answered: (Activity) -> Boolean) {
            // Each round clicks completeButton again, so the wait must pass the throttle or the
            // click is dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))   // past the button's click throttle
            edit.findViewById<View>(R.id.completeButton).performClick()
            Screens.follow(edit, { Screens.alert() != null })
            val dialog = Screens.alert()!!
            dialog.findViewById<EditText>(R.id.passwordInput)!!.setText(password)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
            Screens.follow(edit, answered)
        }
        // A holder of one space counts as blank.
        edit.findViewById<EditText>(R.id.accountHolderEditText).setText(" ")
        confirm("manager1234!") { ShadowToast.getLatestToast() != null }   // a blank holder is refused
        // The toast carries its own view, and its texts must be only the invalid-account message.
        assertEquals(listOf(app.getString(R.string.error_msg_invalid_account_number)), ShadowToast.getLatestToast()?.view?.let(Screens::texts))
        edit.findViewById<EditText>(R.id.accountHolderEditText).setText("김새주인")
        confirm("wrong") { Screens.alert() != null }
        assertEquals(View.VISIBLE, Screens.alert()!!.findViewById<View>(R.id.wrongPasswordText)!!.visibility)
        // A wrong password leaves the stored account number unchanged.
        assertEquals("110-123-456789", (backend.partner["bankAccount"] as Map<*, *>)["accountNumber"])
        // The dismissal clears the dialog, so the next round waits for a new one.
        Screens.alert()!!.dismiss()
        // With the right password, the wait ends once the edit screen is finishing.
        confirm("manager1234!") { it.isFinishing }
        val account = backend.partner["bankAccount"] as Map<*, *>
        assertEquals(listOf("김새주인", "1002-333-444444", "020"), listOf(account["accountHolder"], account["accountNumber"], (account["bank"] as Map<*, *>)["code"]))
        assertTrue(edit.isFinishing)
    }
}
