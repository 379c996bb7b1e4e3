package com.melvarel.managerapp.v3.component.login

import android.content.Context
import android.content.Intent
import app.shared.core.ui.base.BaseActivity
import com.melvarel.managerapp.R

class LoginActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, args: LoginArgs, clearTask: Boolean): Intent =
            BaseActivity.withFragment(Intent(context, LoginActivity::class.java), LoginFragment::class.java, args)
                .putExtra("themes", R.style.Theme_Manager)
                .addFlags(
                    if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    else Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
    }
}
