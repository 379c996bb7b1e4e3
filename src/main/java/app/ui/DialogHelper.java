/*
 * Shows a common alert dialog with an optional title and up to two buttons, guarding against
 * contexts that cannot show a window. showAlert is the message-only shortcut: no title, no
 * buttons, cancelable. showAlertDialog returns the created dialog, or null when none was created.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import kotlin.Unit;

import ui.dateperiod.CommonAlertDialog;

import net.fenvinex.android.architecture.core.Logger;
import net.fenvinex.android.lastmile.common.base.Action;

public class DialogHelper {
    public static CommonAlertDialog showAlert(Context context, String message) {
        return showAlertDialog(context, null, null, null, null, null, message, true);
    }

    public static CommonAlertDialog showAlertDialog(Context context, String neutralButtonText, Action neutralButtonAction, String positiveButtonText, Action positiveButtonAction, String title, String message, boolean cancelable) {
        CommonAlertDialog mAlertDialog = null;
        // A null context or message skips building entirely and returns null.
        if (context != null && message != null) {
            CommonAlertDialog.Builder mAlertDialogBuilder = new CommonAlertDialog.Builder(context);
            mAlertDialogBuilder.setMessage(message);
            if (!StringUtils.isNullOrEmpty(title)) {
                mAlertDialogBuilder.setTitle(title); // title 텍스트 설정
            }

            // A button is added only when its text is non-empty; its action may be null, in which
            // case the click runs nothing.
            if (!StringUtils.isNullOrEmpty(neutralButtonText)) {
                mAlertDialogBuilder.setNeutralButton(neutralButtonText, (dialog, which) -> {
                    if (neutralButtonAction != null) {
                        neutralButtonAction.call();
                    }
                    // The listener returns kotlin Unit, as a Kotlin function type requires when
                    // implemented from Java.
                    return Unit.INSTANCE;
                });
            }
            if (!StringUtils.isNullOrEmpty(positiveButtonText)) {
                mAlertDialogBuilder.setPositiveButton(positiveButtonText, (dialog, which) -> {
                    if (positiveButtonAction != null) {
                        positiveButtonAction.call();
                    }
                    return Unit.INSTANCE;
                });
            }
            mAlertDialogBuilder.setCancelable(cancelable);

            try {
                boolean isFinishing = false;
                // A finishing activity can no longer host a new window, so no dialog is created
                // and null is returned.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    isFinishing = true;
                }
                if (!isFinishing) {
                    mAlertDialog = mAlertDialogBuilder.create();
                    mAlertDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                Logger.warn("ContextUtils", "showAlertDlg() BadTokenException : " + e.toString());
            } catch (RuntimeException e) {
                Logger.warn("ContextUtils", "showAlertDlg() RuntimeException : " + e.toString());
            }
        }
        return mAlertDialog;
    }
}
