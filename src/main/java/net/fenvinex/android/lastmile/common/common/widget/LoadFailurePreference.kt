/*
 * Non-selectable preference row showing an error message and a retry button. The text and listener
 * are cached in fields and pushed to the views both when set and when the row is bound. So they
 * can be set before the views exist and still appear after every rebind.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.melvarel.managerapp.R
import app.binding.ViewIds

class LoadFailurePreference(context: Context, attrs: AttributeSet?) :
        Preference(context, attrs) {
    private var errorTextView: TextView? = null
    private var retryButton: Button? = null
    private var errorText: String? = null
    private var retryListener: View.OnClickListener? = null

    init {
        layoutResource = LAYOUT_RES
        isSelectable = false
    }

    /**
     * A bound view is updated at once, and the cached copy is reapplied on the next bind.
     */
    fun setErrorText(errorText: String?) {
        errorTextView?.text = errorText
        this.errorText = errorText
    }

    fun setRetryListener(retryListener: View.OnClickListener?) {
        this.retryListener = retryListener
        retryButton?.setOnClickListener(retryListener)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        // A missing view, or one of another type, leaves the field null, and the setters then only
        // update the cache.
        errorTextView = holder?.findViewById(ViewIds.errorText) as? TextView
        errorTextView?.text = errorText

        retryButton = holder?.findViewById(ViewIds.retryButton) as? Button
        retryButton?.setOnClickListener(retryListener)
    }

    companion object {
        private val LAYOUT_RES = R.layout.lastmile_common_load_failure_preference
    }
}
