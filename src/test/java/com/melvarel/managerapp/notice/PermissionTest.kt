/*
 * Starts the app with three permissions denied and waits up to 10 s for the splash screen's
 * permission explanation. It checks the sections, expands one of them, and presses proceed.
 * Robolectric records the permission request but delivers no result, so the test grants the
 * permissions itself and calls `onRequestPermissionsResult` by hand. The splash should then hand
 * over to the login screen and finish.
 */
package com.melvarel.managerapp.notice

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.component.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The start on a phone that has not yet allowed the app's permissions. */
class PermissionTest : AppTest() {
    @Test
    fun theSplashExplainsAndAsksForThePermissionsThenGoesOnToTheQueuedLogin() {
        val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app).denyPermissions(*permissions)
        val screen = Screens.follow(Screens.launch(), { it.findViewById<View>(R.id.proceedButton) != null }, 10_000)
        val sections = screen.findViewById<android.view.ViewGroup>(R.id.permissionFrame)
        // The three permissions appear as two sections, storage before phone, in child order.
        assertEquals(listOf("저장공간", "전화"), (0 until sections.childCount).map {
            sections.getChildAt(it).findViewById<TextView>(R.id.titleText).text.toString() })
        val storage = sections.getChildAt(0)
        // Tapping a section's header makes its detail text visible.
        storage.findViewById<View>(R.id.sectionHeaderFrame).performClick()
        assertEquals(View.VISIBLE, storage.findViewById<View>(R.id.detailText).visibility)

        screen.findViewById<View>(R.id.proceedButton).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        // The request asks for all three permissions in the order they were given.
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*permissions)
        // The grant is applied to the shadow first, so any check of the permissions inside the
        // callback sees them as granted, and the result reports three grants.
        screen.onRequestPermissionsResult(request.requestCode, permissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        assertTrue(Screens.follow(screen, { it is LoginActivity }) is LoginActivity)
        // After handing over to login, the splash finishes itself.
        assertTrue(screen.isFinishing)
    }
}
