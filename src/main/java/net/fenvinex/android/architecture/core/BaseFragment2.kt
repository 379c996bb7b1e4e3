/*
 * A base fragment that gives every subclass a non-null arguments bundle and turns a failed
 * activity launch into a short toast instead of a crash.
 */
package net.fenvinex.android.architecture.core

import com.melvarel.managerapp.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class BaseFragment2 : Fragment() {

    init {
        // Set at construction so subclasses can put values without a null check; a later
        // setArguments replaces it.
        arguments = Bundle()
    }

    /**
     * Valid only while attached to an AppCompatActivity; otherwise the cast throws.
     */
    val hostActivity: AppCompatActivity
        get() = activity as AppCompatActivity

    override fun startActivity(intent: Intent?) {
        try {
            super.startActivity(intent)
        } catch (aex: ActivityNotFoundException) {
            // No toast is shown if the fragment is detached, since context is then null.
            context?.let { context ->
                Toast.makeText(context, R.string.start_activity_failure, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (aex: ActivityNotFoundException) {
            context?.let { context ->
                Toast.makeText(context, R.string.start_activity_failure, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
