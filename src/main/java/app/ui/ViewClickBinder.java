/*
 * Attaches click listeners to a view, doing nothing when the handler is null so any existing
 * listener stays in place.
 */
package app.ui;

import android.view.View;

import net.fenvinex.android.lastmile.common.base.Consumer;
import net.fenvinex.android.lastmile.common.base.ProgressView;

public class ViewClickBinder {
    public static void setSimpleClickAction(View mVew, ProgressView mProgressView) {
        if(mProgressView != null){
            mVew.setOnClickListener((v) -> mProgressView.hideProgress());
        }
    }
    /**
     * The argument is captured at bind time and passed unchanged on every click.
     */
    public static <T> void setClickActionWithArg(View mVew, Consumer<T> mConsumer, T arg) {
        if(mConsumer != null){
            mVew.setOnClickListener(v -> mConsumer.accept(arg));
        }
    }
}
