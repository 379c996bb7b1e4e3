/*
 * Image view that is never measured shorter than one line of text at the user's text size. The
 * constructor reads the size and font attributes into a text paint; the size is scaled by the
 * text-size setting only when supportScale is set. On first measure, a lazily built one-character
 * layout gives the line height. The view is then remeasured to exactly that height whenever its
 * natural height is smaller.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.melvarel.managerapp.R
import app.settings.TextSize
import net.fenvinex.android.lastmile.common.common.service.TextSizePreferences

/**
 * ImageView that applies the user specified text size to the image height
 */
class TextSizeImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Lazy, so the layout is built only at the first measure, after the later init block has set
     * textPaint; the screen width just gives the one-character line enough room.
     */
    private val textHeightLazy = lazy {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x

        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain("a", 0, 1, textPaint, width)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build()
        } else {
            StaticLayout("a", textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
        }

        layout.height
    }
    /**
     * Read through the lazy delegate, so the layout is built once and its height reused on every
     * measure.
     */
    private val textHeight: Int by textHeightLazy

    private lateinit var textPaint: TextPaint

    private val scale: Float

    init {
        // Must run before the attribute init block below, which reads scale.
        scale = when (TextSizePreferences.getTextSize(context)) {
            TextSize.SMALL -> 0.8f
            TextSize.LARGE -> 1.2f
            else -> 1f
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only ever enlarges: a 30px measured height against a 40px text height is remeasured to
        // exactly 40px, while 50px stays as it is.
        if (measuredHeight < textHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY))
        }
    }

    init {
        @SuppressLint("CustomViewStyleable")
        val a = context.obtainStyledAttributes(attrs, R.styleable.TextSizeImageView, defStyleAttr, defStyleRes)
        val scaleSupport = a.getBoolean(R.styleable.TextSizeImageView_supportScale, false)
        val textSize = a.getDimensionPixelSize(
                R.styleable.TextSizeImageView_android_textSize,
                -1
        ).let {
            // Without supportScale the raw size is used; with it, 20px at LARGE becomes 24px.
            if (scaleSupport) it * scale else it.toFloat()
        }
        // A missing or unloadable font gives null, which leaves the paint's default typeface.
        val typeface = try {
            ResourcesCompat.getFont(context, a.getResourceId(R.styleable.TextSizeImageView_android_fontFamily, -1))
        } catch (_: UnsupportedOperationException) {
            null
        } catch (_: Resources.NotFoundException) {
            null
        }
        a.recycle()
        this.textPaint = TextPaint().apply {
            isAntiAlias = true
            this.textSize = textSize
            if (typeface != null) this.typeface = typeface
        }
    }
}
