/*
 * Base for the settings screens. It wraps the superclass's preference list inside an inflated
 * layout that carries a toolbar, then makes that toolbar the action bar, titled with each
 * subclass's titleResId. The binding exists only from onCreateView to onDestroyView, and
 * requireBinding throws ViewBindingException outside that window.
 */
package app.settings.prefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.binding2.BaseInjectionFragment
import app.error.message.ViewBindingException
import app.ui.binding.SettingsFragmentBinding

abstract class SettingsBaseFragment : BaseInjectionFragment() {

    private var binding: SettingsFragmentBinding? = null

    private fun requireBinding(): SettingsFragmentBinding =
        binding ?: throw ViewBindingException()

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment returns the root itself.
        binding = SettingsFragmentBinding.inflate(inflater, container, false)
        // The preference list is placed inside the binding's content frame.
        val v = super.onCreateView(inflater, requireBinding().contentFrame, savedInstanceState)
        // The superclass view is added by hand, because it was only given contentFrame as a layout
        // parent.
        requireBinding().contentFrame.addView(v)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null
    }

    @get:StringRes
    protected abstract val titleResId: Int

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(requireBinding().toolbar)
            // If the activity has no support action bar, the home and title settings are skipped.
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
                setTitle(titleResId)
            }
        }
    }
}
