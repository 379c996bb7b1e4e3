/*
 * Renders the My Info screen state into the view binding and turns user input into dispatched
 * actions. The init block registers two observers: one maps the global loading state onto the
 * connectivity indicator, and the other switches between content and error views and fills the
 * profile fields. onCreate runs on the lifecycle ON_CREATE event and attaches the click and
 * refresh listeners.
 */
package com.melvarel.managerapp.v3.component.myinfo

import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.error.message.ErrorMessages
import app.ui.binding.MyInfoBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.base.ProfileClickEventBase
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider

class StateView(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  progressDialogManager: ProgressDialogManager,
  private val binding: MyInfoBinding
) : CommonReduxStateView<State>(
  "MyInfoSV",
  contextDelegate,
  stringProvider,
  progressDialogManager
) {

  init {
    observe(GlobalState<State>::loadingState) { _, curr ->
      binding.connIndicator.state = (when (curr.loadingState) {
        // Only LOADING and OFFLINE have their own indicator state; any other loading state shows
        // IDLE.
        GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
        GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
        else -> ConnectivityIndicator.State.IDLE
      })
    }
    observe(State::data) { _, curr ->
      val context = requireContext()
      val data = curr.data
      binding.validContentView.isVisible = data is State.Data.Valid
      binding.errorView.isVisible = data is State.Data.Invalid
      // The text is null unless data is Invalid with a throwable. In that case it is the title
      // alone, or the title, a newline and the user message when ErrorMessages yields a non-empty
      // one, e.g. title T and message M give T\nM.
      binding.errorText.text = data.let {
        (it as? State.Data.Invalid)
      }?.throwable?.let {
        val title = getString(R.string.failed_to_load_data)
        val message = ErrorMessages.toUserMessage(context, it)
        if (!TextUtils.isEmpty(message)) {
          String.format("%s\n%s", title, message)
        } else {
          title
        }
      }
      // partner info
      (data as? State.Data.Valid).also { valid ->
        binding.partnerNameText.text = valid?.partnerName
        binding.partnerNumberText.text = valid?.partnerNumber

        // user info
        binding.userIdText.text = valid?.userId
        binding.userNameText.text = valid?.userName

        // user info - operator
        (valid?.accountType as? State.AccountType.Operator).also { operator ->
          val isOperator = operator != null
          // The three operator views show only for an Operator account type, and hide for any
          // other type or for invalid data.
          binding.operatorNumberDivider.isVisible = isOperator
          binding.operatorNumberLabel.isVisible = isOperator
          binding.operatorNumberText.isVisible = isOperator
          binding.operatorNumberText.text = operator?.operatorNumber
        }
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // A logout click dispatches LogoutAction before sending ProfileClickEvent, while change
    // password dispatches a NavigationRoute rather than a MyInfoAction.
    binding.logoutButton.setOnClickListener(DebouncedClickListener {
      dispatch(MyInfoAction.LogoutAction)
      ProfileClickEventBase.ProfileClickEvent.send()
      true
    })
    binding.changePasswordButton.setOnClickListener(DebouncedClickListener {
      dispatch(NavigationRoute.ChangePassword())
      true
    })
    binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
      override fun onRefresh() {
        dispatch(MyInfoAction.RefreshAction)
      }
    })
  }

  companion object
}
