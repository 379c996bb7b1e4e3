/*
 * Renders the reset-password screen from the redux State and turns user input into actions.
 * ON_CREATE binds the views and wires up the text watchers and click listeners. Typing re-runs the
 * password rules into one shared error label, and Done or the submit button runs full validation
 * before dispatching Submit. State observers enable the resend button from the remaining count and
 * pass the expiry time to a countdown. The countdown runs only while the screen is at least
 * STARTED, and ON_START and ON_STOP check that condition again.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import app.text.PasswordValidator
import app.ui.component.DebouncedClickListener
import app.ui.component.SpaceStrippingWatcher
import com.melvarel.managerapp.R
import app.ui.binding.ResetPasswordBinding
import com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordAction.Idle
import com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordAction.Submit
import java.util.Date
import java.util.concurrent.TimeUnit
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

class StateView(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        progressDialogManager: ProgressDialogManager,
        private val toaster: ToastManager) : CommonReduxStateView<State>("ResetPasswordSV", contextDelegate, stringProvider, progressDialogManager) {

    private lateinit var binding: ResetPasswordBinding

    /**
     * Last expiry seen from State, kept so onStart can restart the countdown without a new state
     * change.
     */
    private var expireDate: Date? = null
    /**
     * The running countdown subscription, or null before the first start.
     */
    private var disposable: Disposable? = null

    init {
        // Each change of expiry restarts the countdown from the new value.
        observe(State::authNumberExpireAt) { _, curr ->
            expireDate = curr.authNumberExpireAt
            startTimer()
        }
        // Resend stays enabled only while at least one resend is left, so a count of 0 or below
        // disables it.
        observe(State::remainResendCount) { _, curr ->
            binding.resendAuthNumberButton.isEnabled = 0 < curr.remainResendCount
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Both validators write to the same errorText. The confirm check runs only after the new
        // password passes, so the rule message isn't hidden by the confirm check.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (validateNewPassword(binding.newPasswordInput.text?.toString())) {
                validateConfirmPassword(binding.newPasswordInput.text?.toString(), binding.newPasswordConfirmInput.text?.toString())
            }
        }

    }

    private fun submitPassword() {
        val authNumber = binding.authNumberInput.text?.toString()
        val newPassword = binding.newPasswordInput.text?.toString()
        val newPasswordConfirm = binding.newPasswordConfirmInput.text?.toString()

        if (validateInputs(authNumber, newPassword, newPasswordConfirm)) {
            // The requireNotNull calls cannot fail here, because validateInputs returns true only
            // when the auth number and the new password are both non-empty.
            dispatch(Submit(requireNotNull(authNumber), requireNotNull(newPassword)))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startTimer() {
        val date = expireDate
        // A countdown starts only when the screen is at least STARTED, an expiry is set and the
        // expiry is still in the future. Any other case shows 0:00 and stops the old ticker.
        if (contextDelegate.lifecycleOwner().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && date != null && Date().before(date)) {
            // Disposing first keeps a single ticker writing the label when the expiry changes or
            // onStart runs again.
            disposable?.dispose()
            // Ticks every 500 ms with the seconds left until the auth number expires
            disposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { (date.time - Date().time) / 1000 }
                    .takeWhile { it > 0 }
                    .subscribe(object : Consumer<Long> {
                        override fun accept(remainSeconds: Long) {
                            // Integer division splits the seconds. For example, 125 gives 2 and 5,
                            // shown as "2:05". The map truncates, so 999 ms left becomes 0,
                            // takeWhile ends the stream, and completion runs.
                            val min = remainSeconds / 60
                            val second = remainSeconds % 60
                            binding.authNumberExpireText.text = String.format("%d:%02d", min, second)
                        }
                    },
                            Consumer<Throwable>(Logger::recordThrowable),
                            object : Action {
                                override fun run() {
                                    // Runs when takeWhile completes the stream, so the label ends
                                    // at 0:00 and not at the last tick.
                                    binding.authNumberExpireText.text = "0:00"
                                }
                            })
        } else {
            binding.authNumberExpireText.text = "0:00"
            disposable?.dispose()
        }
    }

    private fun validateNewPassword(password: String?): Boolean {
        if (password.isNullOrEmpty()) {
            binding.errorText.visibility = GONE
            return false
        }

        // Empty input hides the error and isn't flagged as a rule break. Only non-empty text that
        // fails the strength check shows the message.
        if (!PasswordValidator.instance.isStrongPassword(password)) {
            binding.errorText.text = getString(R.string.reset_password_password_out_of_rule)
            binding.errorText.visibility = VISIBLE
            return false
        }

        binding.errorText.visibility = GONE
        return true
    }

    private fun validateConfirmPassword(newPassword: String?, confirmPassword: String?): Boolean {
        if (confirmPassword.isNullOrEmpty()) {
            binding.errorText.visibility = GONE
            return false
        }

        // The match uses exact string equality. An empty confirmation is handled above by hiding
        // the error instead of reporting a mismatch.
        if (newPassword != confirmPassword) {
            binding.errorText.text = getString(R.string.reset_password_password_confirm_not_matched)
            binding.errorText.visibility = VISIBLE
            return false
        }

        binding.errorText.visibility = GONE
        return true
    }

    private fun validateInputs(authNumber: String?, newPassword: String?, newPasswordConfirm: String?): Boolean {
        // An auth number shorter than 4 characters, such as "123", shows a toast instead of the
        // shared error label and stops validation.
        if (authNumber.isNullOrEmpty() || authNumber.length < 4) {
            toaster.toast(R.string.reset_password_password_incorrect_auth_number, ToastManager.ToastLength.SHORT)
            return false
        }

        if (!validateNewPassword(newPassword)) {
            return false
        }

        return validateConfirmPassword(newPassword, newPasswordConfirm)
    }

    @OnLifecycleEvent(ON_CREATE)
    fun onCreate() {
        val rootView = contextDelegate.containerView ?: return
        binding = ResetPasswordBinding.bind(rootView)
        // Each password field gets its SpaceStrippingWatcher before textWatcher, so the stripping
        // watcher is called first on each change.
        binding.newPasswordInput.addTextChangedListener(SpaceStrippingWatcher(binding.newPasswordInput))
        binding.newPasswordInput.addTextChangedListener(textWatcher)
        binding.newPasswordConfirmInput.addTextChangedListener(SpaceStrippingWatcher(binding.newPasswordConfirmInput))
        binding.newPasswordConfirmInput.addTextChangedListener(textWatcher)
        // Edits to the auth number also re-run the password checks, which refreshes the error
        // label.
        binding.authNumberInput.addTextChangedListener(textWatcher)
        binding.newPasswordConfirmInput.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPassword()
                // Returning true consumes Done. Other IME actions return false and keep their
                // default handling.
                return@OnEditorActionListener true
            }
            false
        })

        binding.resendAuthNumberButton.setOnClickListener(DebouncedClickListener {
            // Resend only dispatches Idle, and the init observer then sets whether the button is
            // enabled from remainResendCount.
            dispatch(Idle)
            true
        })

        binding.submitButton.setOnClickListener(DebouncedClickListener {
            submitPassword()
            true
        })
    }

    @OnLifecycleEvent(ON_PAUSE)
    fun onPause() {
        // Hides the soft keyboard on pause. Without a container view there is no window token, so
        // it returns.
        val rootView = contextDelegate.containerView ?: return
        (rootView.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    @OnLifecycleEvent(ON_START)
    fun onStart() {
        // Restarts the countdown from the stored expiry when the screen becomes visible again.
        startTimer()
    }

    @OnLifecycleEvent(ON_STOP)
    fun onStop() {
        // Once the lifecycle is below STARTED, startTimer takes its else branch and disposes the
        // ticker.
        startTimer()
    }

    companion object
}
