package com.melvarel.managerapp.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import ui.dateperiod.CommonAlertDialog

// What the account tests share: reaching the login screen, typing, and reading the latest dialog.

internal fun loginScreen(): Activity = Screens.follow(Screens.launch(), { it is LoginActivity })

/**
 * Uses setText, so the field's text watchers run as they would for typing.
 */
internal fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

/** Clicks [id] after the half second the app's click throttle waits for. */
internal fun Activity.click(id: Int) = findViewById<View>(id).let {
    // Moves the looper clock on 600 ms, past the click throttle, so this click is not dropped as a
    // repeat.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    it.performClick()
}

internal fun Activity.logInAs(userName: String, password: String) {
    type(R.id.userNameInput, userName)
    type(R.id.passwordInput, password)
    click(R.id.loginButton)
}

/** Follows [from] until a screen shows the fragment [type]; that screen. */
internal fun following(from: Activity, type: Class<*>): Activity =
    Screens.follow(from, { Screens.describe(it).contains(type.simpleName) })

/**
 * Lets [from] work and follows the screens it opens until it opens the main screen, which is not started here (its
 * order lists are other work); whether it did.
 */
internal fun opensMain(from: Activity, millis: Long = 5_000): Boolean {
    // Works like Screens.follow, but the main screen's intent is only recognised, never started.
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (next?.component?.className == MainActivity::class.java.name) return true
        // Other screens on the way are started so they can do their part. With no intent, the loop
        // waits for background work.
        if (next?.component != null) Screens.start(next) else Thread.sleep(20)
    }
    return false
}

/** The latest dialog still showing, or null. */
internal fun shownDialog(): CommonAlertDialog? = (ShadowDialog.getLatestDialog() as? CommonAlertDialog)?.takeIf { it.isShowing }

/** The text of the latest toast (the app's toasts are custom views). */
internal fun latestToast(): String? = ShadowToast.getLatestToast()?.view?.let { Screens.texts(it).joinToString(" ") }
