/*
 * Connects the find-password form to redux. On ON_CREATE it strips spaces from both inputs and
 * revalidates on every edit to enable or disable the submit button. It dispatches a
 * RequestAuthNumberAction from the keyboard Done key or the button. The same buildRequest check
 * drives both the button state and the submission, so the two rules cannot drift apart. It also
 * shows the configured MCC phone number and hides the keyboard on pause.
 */
package com.melvarel.managerapp.v3.component.findpassword

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.text.AppUtils
import app.ui.binding.FragmentFindPasswordBinding
import app.ui.component.DebouncedClickListener
import app.ui.component.SpaceStrippingWatcher
import com.melvarel.managerapp.v3.common.service.RemoteConfig
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val remoteConfig: RemoteConfig,
    private val binding: FragmentFindPasswordBinding
) : CommonReduxStateView<Unit>(
    "FindPasswordSV",
    contextDelegate,
    stringProvider,
    progressDialogManager
) {

    /**
     * Invoked when the fragment adds this object as a lifecycle observer. Registering the
     * listeners twice would make every edit run the watchers twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // TextView calls watchers in the order they were added. The space-stripping watcher
        // therefore runs before textWatcher on each change.
        binding.userNameInput.addTextChangedListener(
            SpaceStrippingWatcher(
                binding.userNameInput
            )
        )
        binding.userNameInput.addTextChangedListener(textWatcher)

        binding.phoneNumberInput.addTextChangedListener(
            SpaceStrippingWatcher(
                binding.phoneNumberInput
            )
        )
        binding.phoneNumberInput.addTextChangedListener(
            textWatcher
        )

        // Only the Done action submits. Returning false for other actions leaves them to the
        // default editor handling.
        binding.phoneNumberInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitRequest()
                    true
                }
                else -> false
            }
        }
        binding.submitButton.setOnClickListener(DebouncedClickListener {
            submitRequest()
            true
        })

        // The same remote-config number is shown here and, on tap, passed on by showCountryPicker.
        binding.mccPhoneNumberText.text = remoteConfig.getMccPhoneNumber()
        binding.mccPhoneNumberText.setOnClickListener(DebouncedClickListener {
            showCountryPicker()
            true
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // containerView may be null after the view is gone, in which case nothing is hidden.
        contextDelegate.containerView?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun showCountryPicker() {
        val viewContext = requireContext()
        val layoutInflater = LayoutInflater.from(viewContext)
        // Passes the MCC number to AppUtils.callPhone, using an inflater from the current context.
        AppUtils.callPhone(viewContext, layoutInflater, remoteConfig.getMccPhoneNumber())
    }

    private class ValidationException(msg: String) : Exception(msg)

    @Throws(ValidationException::class)
    private fun buildRequest(): FindPasswordAction.RequestAuthNumberAction {
        val userName = binding.userNameInput.text?.toString()
        val phoneNumber = binding.phoneNumberInput.text?.toString()
        if (userName.isNullOrEmpty()) {
            throw ValidationException("userName field is empty")
        }
        if (phoneNumber.isNullOrEmpty()) {
            throw ValidationException("phoneNumber field is empty")
        }
        /**
         * phoneNumber is smart-cast to non-null here, because isNullOrEmpty returned false.
         */
        if (phoneNumber.length < 10) {
            throw ValidationException("phoneNumber is too short")
        }
        return FindPasswordAction.RequestAuthNumberAction(userName, phoneNumber)
    }

    private fun submitRequest() {
        try {
            dispatch(buildRequest())
        } catch (e: Exception) {
            // invalid input is not submitted; the submit button already reflects it
        }
    }

    /**
     * Both inputs share this one watcher, so an edit to either field revalidates the whole form.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // The request is built only to test validity and is then discarded. Success enables the
        // button and any thrown exception disables it.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                buildRequest()
                binding.submitButton.isEnabled = true
            } catch (e: Exception) {
                binding.submitButton.isEnabled = false
            }
        }
    }

    companion object {}
}
