/*
 * View contract for showing a text message; ToolbarActivity shows it as an alert.
 */
package net.fenvinex.android.lastmile.common.base;

public interface MessageView {
    void showMessage(String message);
}
