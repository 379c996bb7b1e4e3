/*
 * Hosts one fragment per activity; createIntent builds the launching Intent with the fragment
 * class, an optional Parcelable and a theme. onBeforeCreate applies that theme, an optional back
 * action can replace the default back behavior, and the toolbar home item closes the activity.
 */
package com.melvarel.managerapp.v3.base

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.melvarel.managerapp.R
import net.fenvinex.android.architecture.redux.LegacySingleFragmentActivity

open class SingleFragmentReduxActivity : LegacySingleFragmentActivity() {

    companion object {
        fun <T : Fragment> createIntent(
                context: Context,
                fragment: Class<T>,
                parcelable: Parcelable? = null,
                theme: Int = R.style.Theme_Manager
        ): Intent {
            // The theme extra is always written, defaulting to Theme_Manager, so intents built
            // here never hit the zero case in onBeforeCreate.
            return putFragment(Intent(context, SingleFragmentReduxActivity::class.java), fragment, parcelable)
                    .putExtra("theme", theme)
        }
    }

    private var onBackPressedAction: (() -> Unit)? = null

    /** Back runs [action] instead of leaving (a screen that asks before it drops what was typed). */
    fun setOnBackPressedAction(action: () -> Unit) {
        onBackPressedAction = action
    }

    override fun onBackPressed() {
        // invoke() returns Unit, never null, so super runs only when no action is set; a set
        // action fully replaces leaving the screen.
        onBackPressedAction?.invoke() ?: super.onBackPressed()
    }

    override fun onBeforeCreate() {
        super.onBeforeCreate()
        val theme = intent.getIntExtra("theme", 0)
        if (theme != 0) {
            setTheme(theme)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
