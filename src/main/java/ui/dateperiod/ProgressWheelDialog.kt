/*
 * A dialog showing the progress wheel layout with no title, a transparent background and no
 * dimming behind it. Its theme comes from a theme attribute, with a fixed style as fallback.
 */
package ui.dateperiod

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.melvarel.managerapp.R

class ProgressWheelDialog(
        context: Context,
        themeResId: Int = resolveThemeId(context)
) : AppCompatDialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            // attributes is copied, changed and assigned back, because the window only applies the
            // new dim amount of 0 when the attributes are set again.
            val lp = attributes
            lp.dimAmount = 0f
            attributes = lp
            // A transparent background leaves only the layout's own drawing visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(R.layout.widget_dialog_progress_wheel)
    }

    companion object {
        /**
         * Same lookup as CommonAlertDialog.resolveAlertTheme, but with the progress wheel
         * attribute and fallback style.
         */
        private fun resolveThemeId(context: Context): Int {
            val typedValue = TypedValue()
            return if (context.theme.resolveAttribute(R.attr.vroongProgressWheelDialogTheme, typedValue, true)) {
                typedValue.resourceId
            } else {
                R.style.Theme_CommonVroong_ProgressWheelDialog
            }
        }
    }
}
