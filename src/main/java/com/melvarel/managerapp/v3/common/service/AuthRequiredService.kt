/*
 * Gates an authenticated screen on two conditions: the app's permissions are granted and Google
 * Play Services is available. When permissions are missing, refresh sends the user to a permission
 * screen in a fresh task, carrying the current activity's intent. Otherwise it checks Play
 * Services and, on a change from unavailable to available, posts AuthRequiredActivityReadyEvent
 * and runs the optional onReady callback. If Play Services is missing, it asks the platform to
 * make it available and shows a non-cancelable exit dialog when that fails; a later successful
 * check dismisses that dialog by its shared tag.
 */
package com.melvarel.managerapp.v3.common.service

import android.content.Intent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnFailureListener
import com.squareup.otto.Bus
import net.fenvinex.android.lastmile.common.base.CommonApplication
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.SingleFragmentReduxActivity
import com.melvarel.managerapp.v3.common.model.event.AuthRequiredActivityReadyEvent
import app.permission.ui.PermissionArgs
import app.permission.ui.PermissionFragment
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import ui.dateperiod.CommonAlertDialog
import java.util.concurrent.CancellationException

class AuthRequiredService(
        private val contextDelegate: ContextDelegate,
        private val dialogManager: DialogManager,
        private val bus: Bus,
        private val onReady: (() -> Unit)? = null
) {

    companion object

    private fun requireContext() = contextDelegate.requireContext()
    /**
     * Requires an attached activity, since the !! throws NullPointerException when the delegate
     * has none.
     */
    private fun requireActivity() = contextDelegate.activity!!
    private fun startActivity(intent: Intent) = contextDelegate.startActivity(intent, null)
    private fun exitApp() = (requireContext().applicationContext as CommonApplication).finishApp()

    /**
     * Starts false, so the first refresh that finds Play Services available signals readiness; an
     * unavailable result resets it, and a recovery signals again. Example: checks returning true,
     * true, false, true notify on the first and fourth.
     */
    private var lastAvailable = false

    fun refresh() {
        if (!PermissionFragment.hasPermissions(requireContext())) {
            val passIntent = requireActivity().intent
            val intent = SingleFragmentReduxActivity.createIntent(
                    requireContext(),
                    PermissionFragment::class.java,
                    PermissionArgs(listOf(passIntent)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            return
        }

        val available = checkPlayServices()
        if (lastAvailable != available) {
            lastAvailable = available
            if (available) notifyReady()
        }
    }

    private fun checkPlayServices(): Boolean {
        val activity = requireActivity()
        val context = requireContext()
        // a result code of 0 means the services are available
        return if (getApiAvailability().isGooglePlayServicesAvailable(context) == 0) {
            showPlayServicesUnavailable()
            true
        } else {
            getApiAvailability().makeGooglePlayServicesAvailable(activity).addOnFailureListener(
                    OnFailureListener { exception ->
                        val notCanceled = exception.cause !is CancellationException
                        if (notCanceled && !activity.isFinishing) {
                            showUnhandledPlayServicesError()
                        }
                    }
            )
            false
        }
    }

    private fun getApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }

    private fun showPlayServicesUnavailable() {
        dialogManager.dismissByTag("play_service_not_available")
    }

    private fun notifyReady() {
        bus.post(AuthRequiredActivityReadyEvent())
        onReady?.invoke()
    }

    private fun showUnhandledPlayServicesError() {
        dialogManager.showDialog(
                CommonAlertDialog.build(requireContext()) {
                    setTitle(R.string.main_google_play_unhandled_error_title)
                    setMessage(R.string.main_google_play_unhandled_error_msg)
                    setNeutralButton(R.string.exit) { _, _ ->
                        exitApp()
                    }
                    setCancelable(false)
                },
                tag = "play_service_not_available"
        )
    }

}
