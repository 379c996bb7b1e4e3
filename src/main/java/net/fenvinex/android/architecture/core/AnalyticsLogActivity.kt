/*
 * A pass-through activity that fires a batch of analytics events and then launches the wrapped
 * intent it carries. createIntent packs both into extras; onCreate sends each Event and starts the
 * target.
 */
package net.fenvinex.android.architecture.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity

class AnalyticsLogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (event in intent.getParcelableArrayExtra("events")) {
            (event as Analytics.Event).send()
        }

        val wrapped = intent.getParcelableExtra<Parcelable>("wrapped")
        startActivity(wrapped as Intent)
    }

    /**
     * Finishes as soon as the launched target covers it, with the transition animation turned off.
     */
    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
        finish()
    }

    companion object {
        fun createIntent(context: Context, intent: Intent, vararg events: Analytics.Event): Intent {
            // With NO_HISTORY, this activity does not stay in the task once the user leaves it.
            return Intent(context, AnalyticsLogActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .putExtra("wrapped", intent)
                    .putExtra("events", events)
        }
    }
}
