package net.fenvinex.android.architecture.redux

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.core.InjectableActivity

/**
 * An activity that shows one fragment, named by its intent ([putFragment]); the intent's extras are the fragment's
 * arguments, the navigation arguments among them.
 */
open class LegacySingleFragmentActivity : InjectableActivity() {

    fun fragmentClass(): Class<out Fragment>? {
        val name = intent?.getStringExtra(EXTRA_FRAGMENT) ?: return null
        return Class.forName(name).asSubclass(Fragment::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentClass = fragmentClass()
        if (savedInstanceState == null && fragmentClass != null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentClass.name)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNow()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT = "fragment"
        const val EXTRA_NAVIGATION_ARGS = "navigation_args"

        fun putFragment(intent: Intent, fragment: Class<out Fragment>, parcelable: Parcelable?): Intent {
            // MvRx screens read the same arguments under MvRx's own key
            return intent.putExtra(EXTRA_FRAGMENT, fragment.name).putExtra(EXTRA_NAVIGATION_ARGS, parcelable)
                .putExtra("mvrx:arg", parcelable)
        }
    }
}
