package com.melvarel.managerapp.v3.component.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import net.fenvinex.android.architecture.redux.LegacySingleFragmentActivity
import kotlin.jvm.JvmStatic

class SplashActivity : LegacySingleFragmentActivity() {

    companion object {
        /**
         * Clears any existing task so the splash becomes its root; a given uri becomes the data
         * passed to the fragment.
         */
        @JvmStatic
        fun newIntent(context: Context, uri: Uri? = null) =
            Intent(context, SplashActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            ).apply {
                uri?.let { data = uri }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent

        // Check if we're not the root activity of the task
        if (!isTaskRoot()) {

            // Check if we were started from the launcher
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                intent.action != null && intent.action == Intent.ACTION_MAIN) {

                // The task already has a root activity, so close this instance
                finish()
                // Returning skips adding the fragment to an activity that is already finishing.
                return
            }
        }
        // Replace keeps a single splash fragment in the content view.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, SplashFragment.newInstance(intent.data))
            .commit()
    }
}
