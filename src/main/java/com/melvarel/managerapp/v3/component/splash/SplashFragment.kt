/*
 * Drives the app's startup screen. It starts the view model's initialization, shows a status text
 * for each displayMessage state, and reacts to the result of initializationAsync. On failure it
 * picks root, app-update, network or fallback error handling, and each dialog button either
 * re-runs initialization or finishes the activity. On success it builds a route from the deep-link
 * URI or the main screen. It wraps that route in password-change, login, agreement and permission
 * steps, launches the resulting intents and finishes the activity. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.melvarel.managerapp.v3.component.splash

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.permission.ui.PermissionFragment
import app.ui.binding.SplashFragmentBinding
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.isAuthRequired
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.UserPreferences
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.common.service.AppUpdater
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus
import shared.android.common.architecture.mvrx.BaseFragment
import app.network.ApiException
import app.network.TimeoutChecker
import app.text.RootDetector
import app.ui.component.DebouncedClickListener
import ui.dateperiod.CommonAlertDialog

class SplashFragment : BaseFragment() {
    private val viewModel: SplashViewModel by fragmentViewModel()

    @Inject
    lateinit var viewModelFactory: SplashViewModel.Factory

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var userInfo: UserPreferences

    @Inject
    lateinit var accountManager: AccountRepository

    @Inject
    lateinit var managerFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var appUpdater: AppUpdater

    @Inject
    lateinit var toaster: ToastManager

    /**
     * Read from the bundle key "mvrx:arg" that newInstance fills; uri may be null.
     */
    private val args: SplashArgs by args()

    /**
     * Cleared in onDestroyView; requireBinding throws ViewBindingException whenever it is null.
     */
    private var binding: SplashFragmentBinding? = null

    private fun requireBinding(): SplashFragmentBinding = binding ?: throw ViewBindingException()

    private fun inject() {
        Destination.SplashScreen.trackFragment(this)
    }

    private fun startNextActivities(activity: Activity, route: NavigationRoute) {
        // startActivities launches the whole intent list as one back stack, with the last intent
        // on top.
        activity.startActivities(NavigationIntents.createIntents(activity, route))
    }

    private fun observeViewModel(): Disposable {
        // Runs for each change of displayMessage. For Migrate with step 2, total 5 and a null
        // message, the string is formatted with 2, 5 and "".
        viewModel.selectSubscribe(State::displayMessage) { message ->
            when (message) {
                is DisplayMessage.Initial ->
                    requireBinding().messageText.setText(getString(R.string.splash_token_refreshing))
                is DisplayMessage.DismissMessage ->
                    requireBinding().messageText.setText(getString(R.string.splash_rooting_checking))
                is DisplayMessage.ProgressMessage ->
                    requireBinding().messageText.setText(getString(R.string.splash_version_checking))
                is DisplayMessage.Migrate -> requireBinding().messageText.setText(
                    getString(
                        R.string.splash_migrating,
                        message.progress.step,
                        message.progress.total,
                        message.progress.message.orEmpty(),
                    )
                )
                is DisplayMessage.Stopped -> toaster.toast(R.string.error_msg_unauthorized)
                is DisplayMessage.Idle -> requireBinding().messageText.setText("")
            }
        }

        // uniqueOnly("navigate") delivers each distinct Async result to these callbacks only once,
        // so a re-subscription does not repeat navigation or dialogs.
        return viewModel.asyncSubscribe(
            State::initializationAsync,
            uniqueOnly("navigate"),
            onFail = { throwable ->
                when {
                    // Branches are checked in order and the first match wins, so a root detection
                    // is handled before any update or network case.
                    throwable is RootDetector.RooDetectedException -> showRootedDialog()
                    throwable is AppUpdateRequiredException -> showAppUpdateDialog(throwable)
                    (throwable is ApiException && throwable.kind == ApiException.ErrorKind.NETWORK) ||
                        TimeoutChecker.isTimeout(throwable) -> showNetworkErrorDialog(throwable)
                    // Errors that handleKnownError reports as handled get no dialog here; only
                    // unhandled ones reach the generic dialog.
                    !managerFallbackErrorHandler.handleKnownError(throwable) -> showUnknownErrorDialog(throwable)
                }
            },
            onSuccess = { navigateNextScreen() },
        )
    }

    /**
     * Wraps the requested route so prerequisite screens come first. With an account needing
     * password renewal and agreements [A], route R becomes PasswordChangeRequired(status,
     * LoginAgreement([A], R)). With no account and an auth-requiring R, it becomes Login(next =
     * R), without an agreement step.
     */
    private fun resolveNextDestination(routeFromDeepLink: NavigationRoute): NavigationRoute {
        val account = accountManager.getAccount()

        var nextRoute = routeFromDeepLink

        nextRoute =
            when {
                account != null && account.passwordRenewalStatus != PasswordRenewalStatus.UNNECESSARY ->
                    NavigationRoute.PasswordChangeRequired(account.passwordRenewalStatus,
                        if (account.requiredAgreements.isNotEmpty()) NavigationRoute.LoginAgreement(account.requiredAgreements, nextRoute) else nextRoute)
                nextRoute.isAuthRequired() && account == null -> NavigationRoute.Login(next = nextRoute)
                account != null && account.requiredAgreements.isNotEmpty() ->
                    NavigationRoute.LoginAgreement(account.requiredAgreements, nextRoute)
                else -> nextRoute
            }

        nextRoute =
            when {
                // Applied last, so a missing permission makes the permission screen the outermost
                // and first step.
                !PermissionFragment.hasPermissions(requireContext()) -> NavigationRoute.Permission(nextRoute)
                else -> nextRoute
            }

        return nextRoute
    }

    private fun showAppUpdateDialog(updateException: AppUpdateRequiredException) {
        val activity = requireActivity()
        val dialog: CommonAlertDialog
        val tag: String
        // A forced update offers only the store button and cannot be cancelled, so nothing calls
        // setUpdateDismissedState and startup cannot continue.
        if (updateException.force) {
            dialog = CommonAlertDialog.build(activity) {
                setTitle(R.string.app_update_title)
                setPositiveButton(R.string.app_update_go_to_play_store)
                setCancelable(false)
            }
            tag = "update_required"
        } else {
            dialog = CommonAlertDialog.build(activity) {
                setTitle(R.string.app_update_title)
                setMessage(R.string.app_update_not_force_msg)
                setPositiveButton(R.string.app_update_go_to_play_store)
                // "Later", "do not show again" and cancel each re-run initialization with deferred
                // = true, so startup continues without the update.
                setNeutralButton(R.string.app_update_later) { _, _ ->
                    setUpdateDismissedState(true)
                }

                setNegativeButton(R.string.app_update_do_not_show_again) { _, _ ->
                    updateException.title?.let(userInfo::setSkippedAppVersionName)
                    setUpdateDismissedState(true)
                }

                setOnCancelListener {
                    setUpdateDismissedState(true)
                }

                setCancelable(true)
            }

            tag = "update_available"
        }

        // The positive button's listener is replaced after the dialog is shown, because getButton
        // returns null before then. Tapping it therefore starts the update without dismissing the
        // dialog.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(
                DebouncedClickListener {
                    // The fourth argument is the negated force flag.
                    appUpdater.startUpdate(
                        updateException.title,
                        updateException.updateUrl,
                        updateException.updateMessage,
                        updateException.force.not(),
                        object : AppUpdater.UpdateListener {
                            // onError and onCanceled leave the dialog open so the user can tap the
                            // store button again.
                            override fun onError(throwable: Throwable) {
                            }

                            override fun onCanceled() {
                            }

                            // Dismissing and finishing here makes navigateNextScreen's isFinishing
                            // guard skip navigation if initialization later succeeds.
                            override fun onStoreOpened() {
                                dialog.dismiss()
                                activity.finish()
                            }
                        },
                    )
                    true
                },
            )
        }

        dialogManager.showDialog(
            dialog,
            tag = tag,
        )
    }

    private fun showNetworkErrorDialog(throwable: Throwable) {
        dialogManager.showDialog(
            CommonAlertDialog.build(requireActivity()) {
                setMessage(ErrorMessages.toUserMessage(requireContext(), throwable))
                // Retry re-runs initialization with deferred = false, and the result arrives again
                // through asyncSubscribe.
                setNeutralButton(R.string.retry) { _, _ ->
                    setUpdateDismissedState()
                }
                setNegativeButton(R.string.exit) { _, _ ->
                    activity?.finish()
                }
                setCancelable(false)
            },
            tag = "network",
        )
    }

    /**
     * No dialog is shown for a rooted device: a toast appears and the activity closes.
     */
    private fun showRootedDialog() {
        toaster.toast(R.string.splash_phone_is_rooted)
        activity?.finish()
    }

    private fun showUnknownErrorDialog(throwable: Throwable) {
        dialogManager.showDialog(
            CommonAlertDialog.build(requireActivity()) {
                setMessage(ErrorMessages.toUserMessage(requireContext(), throwable))

                setNeutralButton(R.string.confirm) { _, _ ->
                    activity?.finish()
                }
                setCancelable(false)
            },
        )
        // Only errors that reach this dialog are recorded to Logger.
        Logger.recordThrowable(throwable)
    }

    /**
     * The default false is used for the first run and for network retries; true is passed after a
     * non-forced update is postponed.
     */
    private fun setUpdateDismissedState(deferred: Boolean = false) {
        viewModel.initialize(deferred)
    }

    private fun navigateNextScreen() {
        val activity = requireActivity()

        // Skips navigation once the activity is already closing, for example after the store was
        // opened.
        if (activity.isFinishing) return

        val uri = args.uri
        startNextActivities(
            activity,
            resolveNextDestination(
                if (uri == null) {
                    // isTaskRoot tells the route whether the splash started the task, so both
                    // routes know whether they were reached from a cold start.
                    NavigationRoute.Main(fromSplash = activity.isTaskRoot)
                } else {
                    SplashDeepLinkRouter.parse(uri, activity.isTaskRoot)
                },
            ),
        )

        // The fade transition is applied only when this activity is the task root.
        if (activity.isTaskRoot)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        // Subscriptions are set up before the first initialize call, so the initial message and
        // result are observed.
        observeViewModel()

        setUpdateDismissedState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SplashFragmentBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results so appUpdater can handle the result of the update flow it
        // started.
        appUpdater.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun newInstance(uri: Uri?) = SplashFragment().apply {
            // The key must match what `by args()` reads into SplashArgs.
            arguments = bundleOf("mvrx:arg" to SplashArgs(uri))
        }
    }
}
