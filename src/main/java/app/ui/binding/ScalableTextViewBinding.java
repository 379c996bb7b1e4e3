/*
 * Wraps a view that is already a ScalableTextView and exposes it as the root; there is no inflate
 * method, so callers must supply an existing view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class ScalableTextViewBinding implements ViewBinding {
    private final ScalableTextView rootView;

    private ScalableTextViewBinding(ScalableTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ScalableTextView getRoot() {
        return rootView;
    }

    public static ScalableTextViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null view of any other class throws ClassCastException at this cast.
        return new ScalableTextViewBinding((ScalableTextView) rootView);
    }
}
