/*
 * An activity base that recreates itself when a process-local recreate broadcast arrives, and
 * shows a toast instead of crashing when no app can handle a launch. sendRecreate reaches every
 * live instance. Each one marks itself pending, then recreates at once if resumed, or otherwise on
 * its next onPostResume.
 */
package net.fenvinex.android.architecture.core

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvarel.managerapp.R
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

open class RecreatableActivity : AppCompatActivity() {
    /**
     * Set by the broadcast and cleared just before recreate, so one request gives one recreation.
     */
    private var recreatePending = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_RECREATE -> {
                    recreatePending = true
                    // Paused or stopped activities wait for onPostResume instead of recreating in
                    // the background.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        resolveRecreate()
                    }
                }
            }
        }
    }

    /**
     * Runs before the superclass onCreate, for subclasses that must act before the activity is
     * built.
     */
    protected open fun onBeforeCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onBeforeCreate()
        super.onCreate(savedInstanceState)
        // The receiver stays registered from onCreate to onDestroy, so requests that arrive while
        // the activity is stopped are still recorded.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(ACTION_RECREATE))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onPostResume() {
        super.onPostResume()
        if (recreatePending) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resolveRecreate()
            } else {
                // Below API 23, the recreate is posted to the main looper, so it runs after
                // onPostResume returns rather than inside it.
                Handler(Looper.getMainLooper()).post(::resolveRecreate)
            }
        }
    }

    override fun startActivity(intent: Intent?) {
        try {
            super.startActivity(intent)
        } catch (aex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.start_activity_failure, Toast.LENGTH_SHORT).show()
        }
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (aex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.start_activity_failure, Toast.LENGTH_SHORT).show()
        }
    }

    private fun resolveRecreate() {
        recreatePending = false
        recreate()
    }

    companion object {
        private const val ACTION_RECREATE = "com.melvarel.core.ACTION_RECREATE"

        fun sendRecreate(context: Context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_RECREATE))
        }
    }
}
