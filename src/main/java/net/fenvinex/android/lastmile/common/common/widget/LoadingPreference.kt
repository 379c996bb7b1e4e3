/*
 * Non-selectable preference row showing a loading message. The message is cached as a resolved
 * string and reapplied on every bind, so it can be set before the view exists.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.melvarel.managerapp.R
import app.binding.ViewIds

class LoadingPreference(
        context: Context,
        attrs: AttributeSet?
) : Preference(context, attrs) {
    private var loadingTextView: TextView? = null
    private var loadingText: String? = null

    init {
        layoutResource = LAYOUT_RES
        isSelectable = false
    }

    /**
     * @param textRes load text string resource id
     */
    fun setLoadingText(@StringRes textRes: Int) {
        // Updates a bound view directly, and also resolves the resource so the next bind shows the
        // same text.
        loadingTextView?.setText(textRes)
        loadingText = context?.getString(textRes)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)

        // A missing or differently typed view leaves the field null, and the text stays only in
        // the cache.
        loadingTextView = holder?.findViewById(ViewIds.loadingText) as? TextView
        loadingTextView?.text = loadingText
    }

    companion object {
        @LayoutRes
        private val LAYOUT_RES = R.layout.lastmile_common_loading_preference
    }
}
