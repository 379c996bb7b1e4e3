/*
 * Logs in, opens the McashTransaction route, and checks withdrawal and agent transfer against the
 * backend's balances. request types an amount, clicks request and answers the password dialog.
 * answerPassword waits until the screen finishes or an alert is up, so callers must check which of
 * the two happened. The withdrawal test checks the fee on top of the amount and the new pending
 * entry. The transfer test picks an agent on a target screen started for a result and hands that
 * result back itself. It then checks that both balances move by the amount.
 */
package com.melvarel.managerapp.mcash

import android.app.Activity
import android.content.DialogInterface
import android.view.View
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

/** Withdrawal to the own bank account and transfer to an agent, opened by the drawer's route. */
class McashTransactionTest : AppTest() {
    private fun open(): Activity {
        logIn()
        return Screens.follow(Screens.open(NavigationRoute.McashTransaction()), millis = 1500)
    }

    /** Requests [amount] and answers the password dialog with [password]. */
    private fun request(screen: Activity, amount: String, password: String) {
        screen.findViewById<EditText>(R.id.amountInput).setText(amount)
        screen.findViewById<View>(R.id.requestButton).performClick()
        answerPassword(screen, password)
    }

    private fun answerPassword(screen: Activity, password: String) {
        val dialog = Screens.alert()!!
        dialog.findViewById<EditText>(R.id.passwordInput)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        // Either outcome ends the wait: finishing means the request went through, and an alert
        // means it was refused.
        Screens.follow(screen, { it.isFinishing || Screens.alert() != null })   // done, or refused with an alert
    }

    @Test
    fun withdrawsToTheOwnBankAccountWithTheFee() {
        val screen = open()
        val before = backend.mcash(backend.partner)
        val shown = Screens.describe(screen)
        // The balance is shown with grouping and no decimals, so 500000.0 becomes "500,000원";
        // "500원" is the fee.
        listOf("%,.0f원".format(before), "신한은행", "김매니저", "110-123-456789", "500원").forEach { assertTrue("$it in $shown", shown.contains(it)) }
        // An empty amount is refused with an alert, and no fee is taken.
        request(screen, "", "manager1234!")   // nothing to withdraw: refused, no fee taken
        assertFalse(screen.isFinishing)
        assertEquals(before, backend.mcash(backend.partner), 0.0)
        // The refusal alert must be closed so that the next request's dialog is the one found.
        Screens.alert()!!.dismiss()
        screen.findViewById<EditText>(R.id.amountInput).setText("25000")   // the deduction follows the typed amount
        // 25000 typed plus the 500 fee makes a deduction of 25,500.
        assertEquals("25,500원", screen.findViewById<TextView>(R.id.mcashDeductionAmountText).text.toString())
        request(screen, "10000", "manager1234!")
        assertTrue(screen.isFinishing)
        // The balance falls by the 10000 requested plus the 500 fee.
        assertEquals(before - 10500.0, backend.mcash(backend.partner), 0.0)
        // The newest entry sits at index 0.
        assertEquals(listOf("출금 신청", "PENDING"), listOf(backend.mcashEntries[0]["description"], backend.mcashEntries[0]["status"]))
    }

    @Test
    fun transfersToAnAgentPickedFromTheTargetListAfterAWrongPasswordIsRefused() {
        val screen = open()
        val before = backend.mcash(backend.partner)
        val agent = backend.agents.first { it["id"] == 102L }
        val agentBefore = backend.mcash(agent)
        screen.findViewById<View>(R.id.transferToAgentRadioButton).performClick()
        screen.findViewById<View>(R.id.searchTargetButton).performClick()
        // Robolectric only records the activity started for a result, so the test starts it
        // itself.
        val asked = shadowOf(screen).nextStartedActivityForResult
        val targets = Screens.follow(Screens.start(asked.intent), millis = 1500)
        // The row is found by its name text among the list's laid-out children.
        val row = targets.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.targetNameText).text == "이배송" }
        }
        row.performClick()
        assertTrue(targets.isFinishing)
        // The picker's result code and intent go back to the transfer screen as its activity
        // result.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(targets).resultCode, shadowOf(targets).resultIntent)
        Screens.follow(screen, millis = 300)
        assertEquals("이배송", screen.findViewById<EditText>(R.id.transferTargetText).text.toString())

        request(screen, "7000", "wrong")
        // A wrong password shows the error inside the dialog and moves no money.
        assertEquals(View.VISIBLE, Screens.alert()!!.findViewById<View>(R.id.wrongPasswordText)!!.visibility)
        assertEquals(before, backend.mcash(backend.partner), 0.0)
        // The dialog still open after the refusal is answered again, this time with the right
        // password.
        answerPassword(screen, "manager1234!")
        assertTrue(screen.isFinishing)
        assertEquals(before - 7000.0, backend.mcash(backend.partner), 0.0)
        // A transfer takes no fee: the agent gains exactly what the partner lost.
        assertEquals(agentBefore + 7000.0, backend.mcash(agent), 0.0)
        assertEquals("이배송", backend.mcashEntries[0]["correspondingName"])
    }
}
