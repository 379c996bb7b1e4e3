/*
 * Shows preference dialogs for this settings screen. The hosting activity gets the first chance to
 * handle each dialog; otherwise this class builds edit-text, list or multi-select dialog
 * fragments, and leaves any other preference to the base class. Dialogs use one fixed tag, which
 * also keeps a second dialog from opening.
 */
package app.binding2

import androidx.fragment.app.DialogFragment
import androidx.preference.EditTextPreference
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.ListPreference
import androidx.preference.ListPreferenceDialogFragmentCompat
import androidx.preference.MultiSelectListPreference
import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    companion object
    private var viewCache: HashMap<Any, Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        var handled = false
        if (activity is PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback) {
            val callback = activity as PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback
            // A true result means the activity showed its own dialog, so nothing more is done
            // here.
            handled = callback.onPreferenceDisplayDialog(this, preference)
        }

        if (handled) {
            return
        }

        // check if dialog is already showing
        if (parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
            return
        }

        // fall back to the default dialogs for preference types without a custom one
        val f: DialogFragment = onCreateDialogFragment(preference) ?: run {
            super.onDisplayPreferenceDialog(preference)
            return
        }

        // The androidx dialog fragments find their preference by key through the target fragment,
        // so this must be set before showing.
        f.setTargetFragment(this, 0)
        // This is the same tag as the check above, so a repeated tap returns early instead of
        // stacking dialogs.
        f.show(parentFragmentManager, "androidx.preference.PreferenceFragment.DIALOG")
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Subclasses may override this; returning null sends the preference to the base class's
     * default handling.
     */
    protected open fun onCreateDialogFragment(preference: Preference): DialogFragment? =
        when(preference){
            is EditTextPreference ->
                EditTextPreferenceDialogFragmentCompat.newInstance(preference.key)
            is ListPreference ->
                ListPreferenceDialogFragmentCompat.newInstance(preference.key)
            is MultiSelectListPreference ->
                MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.key)
            else -> null
        }

}
