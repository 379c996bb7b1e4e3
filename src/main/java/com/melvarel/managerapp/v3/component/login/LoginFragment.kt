/*
 * Drives the login screen through LoginViewModel's State.loginAsync. The view fills the id field
 * from UserPreferences and checks both inputs before asking the view model to log in. A progress
 * dialog shows while the request is Loading. A failure is sent to a dialog, a toast or the
 * fallback ErrorHandler according to its exception type. A success reads the account and routes
 * through a required password change, then any agreements still to sign, before the target route.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.melvarel.managerapp.v3.component.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.error.message.ViewBindingException
import app.ui.binding.LoginBinding
import app.ui.component.DebouncedClickListener
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.base.LoginEvent2
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import com.melvarel.managerapp.v3.common.service.UserPreferences
import javax.inject.Inject
import net.fenvinex.android.architecture.redux.LegacySingleFragmentActivity
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus
import shared.android.common.architecture.mvrx.BaseFragment
import ui.dateperiod.CommonAlertDialog

/** Logs in with id and password (saving the id on request), then goes on to the screen [LoginArgs.next] names. */
class LoginFragment : BaseFragment() {

    @Inject
    lateinit var accountManager: AccountRepository

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var managerFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var toaster: ToastManager

    @Inject
    lateinit var userInfo: UserPreferences

    @Inject
    lateinit var viewModelFactory: LoginViewModel.Factory

    private val viewModel: LoginViewModel by fragmentViewModel()

    private var binding: LoginBinding? = null

    private fun requireBinding(): LoginBinding = binding ?: throw ViewBindingException()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.LoginScreen.trackFragment(this)
        // Shows the progress dialog only while loginAsync is Loading. Every other value, including
        // Uninitialized, Success and Fail, dismisses it.
        viewModel.selectSubscribe(State::loginAsync) {
            if (it is Loading) progressDialogManager.showProgressDialog() else progressDialogManager.dismissProgressDialog()
        }
        // uniqueOnly means a re-subscribing fragment is not handed a result that was already
        // delivered, so the same success or failure is not handled twice.
        viewModel.asyncSubscribe(State::loginAsync, uniqueOnly("loginAsync"), ::onLoginFailed) { onLoggedIn() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws ViewBindingException until the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        val savedUserName = userInfo.getSavedUserName()
        binding.userNameInput.setText(savedUserName)
        // The box starts ticked only when a saved id is present (non-null).
        binding.saveIdCheckbox.isChecked = savedUserName != null
        binding.saveIdCheckbox.setOnCheckedChangeListener { _, checked -> LoginEvent2.SaveIdToggle(checked).send() }
        // Returns true, consuming the action, only for DONE, and logs in in that case. Any other
        // action returns false and is left to the default handling.
        binding.passwordInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) login() }
        }
        // The tap event is sent before validation, so a tap with an empty field is still recorded.
        binding.loginButton.setOnClickListener(DebouncedClickListener {
            LoginEvent2.LoginButton.send()
            login()
            true
        })
        binding.findPasswordButton.setOnClickListener(DebouncedClickListener {
            LoginEvent2.FindPasswordButton.send()
            startActivity(NavigationIntents.createIntent(requireContext(), NavigationRoute.FindPassword()))
            true
        })
    }

    override fun invalidate() = Unit

    private fun login() {
        // The id is trimmed but the password is not, so the password is sent exactly as typed. A
        // null text becomes empty and fails the checks below.
        val userName = requireBinding().userNameInput.text?.toString()?.trim().orEmpty()
        val password = requireBinding().passwordInput.text?.toString().orEmpty()
        // The checks run in order. An empty id toasts and stops before the password is looked at.
        // Only when both fields are non-empty does the view model get them, with the checkbox as
        // the save-id flag.
        when {
            userName.isEmpty() -> toaster.toast(R.string.login_msg_empty_user_name, ToastManager.ToastLength.SHORT)
            password.isEmpty() -> toaster.toast(R.string.login_msg_empty_password, ToastManager.ToastLength.SHORT)
            else -> viewModel.login(userName, password, requireBinding().saveIdCheckbox.isChecked)
        }
    }

    private fun onLoginFailed(error: Throwable) {
        // DormantUserException opens an alert with only an OK button. LoginFailedException shows a
        // short toast. Any other error goes to the shared submit-error handling.
        when (error) {
            is DormantUserException -> dialogManager.showDialog(CommonAlertDialog.build(requireContext()) {
                setMessage(R.string.login_msg_dormant_user)
                setPositiveButton(android.R.string.ok)
            })
            is LoginFailedException -> toaster.toast(R.string.login_msg_login_failed, ToastManager.ToastLength.SHORT)
            else -> managerFallbackErrorHandler.handleSubmitError(error)
        }
    }

    // The same gates as Splash: a required password change, then the agreements still to sign.
    private fun onLoggedIn() {
        val account = accountManager.requireAccount()
        // When the arguments hold no LoginArgs, or LoginArgs has no next route, the target is Main
        // with clearTask = true.
        val next = requireArguments().getParcelable<LoginArgs>(LegacySingleFragmentActivity.EXTRA_NAVIGATION_ARGS)?.next
            ?: NavigationRoute.Main(clearTask = true)
        // A renewal status other than UNNECESSARY wraps the rest of the route. Example: EXPIRED,
        // one required agreement and next = Main gives PasswordChangeRequired(EXPIRED,
        // LoginAgreement(agreements, Main)). That shows the change screen first, then the
        // agreements, then Main. With no renewal needed, only the agreement step is put in front.
        // With neither, the route is next itself.
        val route = when {
            account.passwordRenewalStatus != PasswordRenewalStatus.UNNECESSARY ->
                NavigationRoute.PasswordChangeRequired(account.passwordRenewalStatus,
                    if (account.requiredAgreements.isNotEmpty()) NavigationRoute.LoginAgreement(account.requiredAgreements, next) else next)
            account.requiredAgreements.isNotEmpty() -> NavigationRoute.LoginAgreement(account.requiredAgreements, next)
            else -> next
        }
        startActivity(NavigationIntents.createIntent(requireContext(), route))
        // Only one intent is started, and the login activity then finishes.
        requireActivity().finish()
    }
}
