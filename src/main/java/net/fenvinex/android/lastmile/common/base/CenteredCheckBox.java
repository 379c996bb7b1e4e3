package net.fenvinex.android.lastmile.common.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvarel.managerapp.R;

public class CenteredCheckBox extends LinearLayout {
    private static final int[] CHECKED_STATE_SET;
    private boolean boxChecked;
    private int boxSubTextMinWidth;
    private int boxCheckDrawablePadding;
    private ColorStateList boxTextColor;
    private float boxTextSize;
    private ImageView checkImage;
    private TextView boxTextView;
    private TextView subTextView;

    static {
        int[] checkedStates = new int[]{R.attr.boxChecked};
        CHECKED_STATE_SET = checkedStates;
    }

    public CenteredCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenteredCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        this.checkImage.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.checkImage.setPadding(0, 0, this.boxCheckDrawablePadding, 0);
        this.boxTextView = new TextView(context);
        this.boxTextView.setText(boxText);
        this.boxTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.boxTextView.setTextColor(this.boxTextColor);
        this.boxTextView.setTextSize(0, this.boxTextSize);
        this.subTextView = new TextView(context);
        this.subTextView.setText(boxSubText);
        this.subTextView.setTextSize(0, this.boxTextSize);
        this.subTextView.setGravity(17);
        this.subTextView.setMinWidth(this.boxSubTextMinWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(boxSubTextMarginLeft, params.topMargin, params.rightMargin, params.bottomMargin);
        this.subTextView.setLayoutParams(params);
        if (TextUtils.isEmpty(boxSubText) && this.boxSubTextMinWidth == 0) {
            this.subTextView.setVisibility(8);
        }

        this.setOrientation(0);
        this.setGravity(17);
        this.addView(this.checkImage);
        this.addView(this.boxTextView);
        this.addView(this.subTextView);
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
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.boxChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    public void setBoxCheckDrawable(Drawable boxDrawable) {
        this.checkImage.setImageDrawable(boxDrawable);
    }

    public void setBoxCheckDrawablePadding(int padding) {
        this.boxCheckDrawablePadding = padding;
        this.checkImage.setPadding(0, 0, padding, 0);
    }

    public void setBoxChecked(boolean checked) {
        this.boxChecked = checked;
        this.refreshDrawableState();
        this.invalidate();
        int textColor;
        int imageVisibility;
        if (this.boxChecked) {
            ColorStateList colors = this.boxTextColor;
            textColor = colors.getColorForState(CHECKED_STATE_SET, colors.getDefaultColor());
            imageVisibility = 0;
        } else {
            textColor = this.boxTextColor.getDefaultColor();
            imageVisibility = 4;
        }

        this.boxTextView.setTextColor(textColor);
        this.subTextView.setTextColor(textColor);
        this.checkImage.setVisibility(imageVisibility);
    }

    public void setBoxSubText(CharSequence subText) {
        this.subTextView.setText(subText);
        if (TextUtils.isEmpty(subText) && this.boxSubTextMinWidth == 0) {
            this.subTextView.setVisibility(8);
        } else {
            this.subTextView.setVisibility(0);
        }

        this.invalidate();
    }

    public void setBoxText(CharSequence boxText) {
        this.boxTextView.setText(boxText);
        this.invalidate();
    }
}
