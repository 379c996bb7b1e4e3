/*
 * Reuses ChangePasswordStateView's form and submit checks. After the base onCreate binds submit,
 * it also binds findPasswordButton to dispatch the FindPassword route.
 */
package com.melvarel.managerapp.v3.component.changepassword

import android.view.View
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationRoute
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider

/** The required password change: the same form, with a way to find a forgotten password. */
class PasswordChangeRequiredStateView(
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  progressDialogManager: ProgressDialogManager
) : ChangePasswordStateView(contextDelegate, stringProvider, progressDialogManager) {

  override fun onCreate() {
    super.onCreate()
    // The layout must contain findPasswordButton. If it does not, findViewById returns null and
    // the listener call throws.
    contextDelegate.containerView!!.findViewById<View>(R.id.findPasswordButton).setOnClickListener {
      dispatch(NavigationRoute.FindPassword())
    }
  }
}
