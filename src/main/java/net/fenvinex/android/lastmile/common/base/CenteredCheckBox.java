/*
 * A horizontal, centred row, built in code, of a check image, a main text and an optional sub
 * text, all configured from XML attributes. The checked flag lives in boxChecked and is used in
 * two places. It is merged into the view's drawable state as the custom boxChecked state, and
 * setBoxChecked applies it directly to the text colours and to the check image's visibility. The
 * sub text is removed from the layout only when it is empty and no minimum width is set.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarel.managerapp.R;

public class CenteredCheckBox extends LinearLayout {
    /**
     * A one-element state set used for two things: it is merged into the drawable state while
     * checked, and it is used to look up the checked text colour.
     */
    private static final int[] CHECKED_STATE_SET;
    private boolean boxChecked;
    /**
     * When above 0, the sub text keeps this width even when it is empty, so the row does not
     * reflow as sub text comes and goes.
     */
    private int boxSubTextMinWidth;
    private int boxCheckDrawablePadding;
    /**
     * Required in practice, because setBoxChecked, which the constructor calls, reads this value
     * without a null check.
     */
    private ColorStateList boxTextColor;
    /**
     * Stored in pixels (0 if unset) and applied with COMPLEX_UNIT_PX, so it is not scaled a second
     * time.
     */
    private float boxTextSize;
    private ImageView checkImage;
    private TextView boxTextView;
    private TextView subTextView;

    static {
        CHECKED_STATE_SET = new int[]{R.attr.boxChecked};
    }

    /**
     * Passes 0 as the default style attribute, so only the XML attributes and the theme apply.
     */
    public CenteredCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenteredCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All attributes are read before recycle(), because the TypedArray must not be used after
        // it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenteredCheckBox, defStyleAttr, 0);
        this.boxChecked = typedArray.getBoolean(R.styleable.CenteredCheckBox_boxChecked, false);
        Drawable boxCheckDrawable = typedArray.getDrawable(R.styleable.CenteredCheckBox_boxCheckDrawable);
        String boxText = typedArray.getString(R.styleable.CenteredCheckBox_boxText);
        String boxSubText = typedArray.getString(R.styleable.CenteredCheckBox_boxSubText);
        int boxSubTextMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CenteredCheckBox_boxSubTextMarginLeft, 0);
        this.boxSubTextMinWidth = typedArray.getDimensionPixelSize(R.styleable.CenteredCheckBox_boxSubTextMinWidth, 0);
        this.boxCheckDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.CenteredCheckBox_boxCheckDrawablePadding, 0);
        this.boxTextColor = typedArray.getColorStateList(R.styleable.CenteredCheckBox_boxTextColor);
        this.boxTextSize = typedArray.getDimension(R.styleable.CenteredCheckBox_boxTextSize, 0.0F);
        typedArray.recycle();
        this.checkImage = new ImageView(context);
        this.checkImage.setImageDrawable(boxCheckDrawable);
        this.checkImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The padding goes on the image's right edge only, which gives the gap between the check
        // mark and the text.
        this.checkImage.setPadding(0, 0, this.boxCheckDrawablePadding, 0);
        this.boxTextView = new TextView(context);
        this.boxTextView.setText(boxText);
        this.boxTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.boxTextView.setTextColor(this.boxTextColor);
        this.boxTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.boxTextSize);
        this.subTextView = new TextView(context);
        this.subTextView.setText(boxSubText);
        this.subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.boxTextSize);
        // Centring, together with the minimum width, keeps short sub texts centred in a fixed
        // slot.
        this.subTextView.setGravity(Gravity.CENTER);
        this.subTextView.setMinWidth(this.boxSubTextMinWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the left margin changes; the other margins keep their LayoutParams defaults of 0.
        params.setMargins(boxSubTextMarginLeft, params.topMargin, params.rightMargin, params.bottomMargin);
        this.subTextView.setLayoutParams(params);
        // With empty sub text and a minimum width of 0, the view is GONE. With a minimum width of
        // 48px, it stays and takes up 48px of blank space.
        if (TextUtils.isEmpty(boxSubText) && this.boxSubTextMinWidth == 0) {
            this.subTextView.setVisibility(View.GONE);
        }

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // The order of the addView calls sets the left-to-right order: check image, main text, sub
        // text.
        this.addView(this.checkImage);
        this.addView(this.boxTextView);
        this.addView(this.subTextView);
        // Must run after the child views exist, because it sets their colours and the image's
        // visibility; it also gives the sub text its first colour.
        this.setBoxChecked(this.boxChecked);
    }

    public Drawable getBoxCheckDrawable() {
        return this.checkImage.getDrawable();
    }

    public int getBoxCheckDrawablePadding() {
        return this.boxCheckDrawablePadding;
    }

    public boolean getBoxChecked() {
        return this.boxChecked;
    }

    public CharSequence getBoxSubText() {
        return this.subTextView.getText();
    }

    public CharSequence getBoxText() {
        return this.boxTextView.getText();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot, so mergeDrawableStates has room to append the checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.boxChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    public void setBoxCheckDrawable(Drawable boxDrawable) {
        this.checkImage.setImageDrawable(boxDrawable);
    }

    /**
     * Keeps the field and the image's right padding in step; the getter returns the field.
     */
    public void setBoxCheckDrawablePadding(int padding) {
        this.boxCheckDrawablePadding = padding;
        this.checkImage.setPadding(0, 0, padding, 0);
    }

    /**
     * refreshDrawableState makes Android call onCreateDrawableState again, so the drawable state
     * follows the new flag.
     */
    public void setBoxChecked(boolean checked) {
        this.boxChecked = checked;
        this.refreshDrawableState();
        this.invalidate();
        int textColor;
        int imageVisibility;
        if (this.boxChecked) {
            // Uses the colour list's entry for the checked state and falls back to the default
            // colour if the list has none.
            textColor = this.boxTextColor.getColorForState(CHECKED_STATE_SET, this.boxTextColor.getDefaultColor());
            imageVisibility = View.VISIBLE;
        } else {
            textColor = this.boxTextColor.getDefaultColor();
            // INVISIBLE rather than GONE, so the image keeps its space and the texts do not shift
            // when the box is toggled.
            imageVisibility = View.INVISIBLE;
        }

        this.boxTextView.setTextColor(textColor);
        this.subTextView.setTextColor(textColor);
        this.checkImage.setVisibility(imageVisibility);
    }

    /**
     * Uses the same hide rule as the constructor, but it can also bring back sub text that was
     * hidden before.
     */
    public void setBoxSubText(CharSequence subText) {
        this.subTextView.setText(subText);
        if (TextUtils.isEmpty(subText) && this.boxSubTextMinWidth == 0) {
            this.subTextView.setVisibility(View.GONE);
        } else {
            this.subTextView.setVisibility(View.VISIBLE);
        }

        this.invalidate();
    }

    public void setBoxText(CharSequence boxText) {
        this.boxTextView.setText(boxText);
        this.invalidate();
    }
}
