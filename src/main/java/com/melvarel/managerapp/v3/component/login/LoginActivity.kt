/*
 * Builds the intent that opens the login screen: a single-fragment activity hosting LoginFragment
 * with the given LoginArgs, a theme resource under the extra "theme", and task flags picked by
 * clearTask.
 */
package com.melvarel.managerapp.v3.component.login

import android.content.Context
import android.content.Intent
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.SingleFragmentReduxActivity
import net.fenvinex.android.architecture.redux.LegacySingleFragmentActivity

class LoginActivity : SingleFragmentReduxActivity() {
    companion object {
        fun createIntent(context: Context, args: LoginArgs, clearTask: Boolean): Intent =
            LegacySingleFragmentActivity.putFragment(Intent(context, LoginActivity::class.java), LoginFragment::class.java, args)
                .putExtra("theme", R.style.Theme_Manager)
                .addFlags(
                    if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
    }
}
