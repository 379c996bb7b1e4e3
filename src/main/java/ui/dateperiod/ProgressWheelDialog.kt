package ui.dateperiod

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import app.res.ids.AttrIds
import app.res.ids.LayoutIds
import app.res.ids.StyleIds

class ProgressWheelDialog(
        context: Context,
        themeResId: Int = resolveThemeId(context)
) : AppCompatDialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            val lp = attributes
            lp.dimAmount = 0f
            attributes = lp
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(LayoutIds.widget_dialog_progress_wheel)
    }

    companion object {
        private fun resolveThemeId(context: Context): Int {
            val typedValue = TypedValue()
            return if (context.theme.resolveAttribute(AttrIds.vroongProgressWheelDialogTheme, typedValue, true)) {
                typedValue.resourceId
            } else {
                StyleIds.Theme_CommonVroong_ProgressWheelDialog
            }
        }
    }
}
