/*
 * View contract with a single call that hides progress.
 */
package net.fenvinex.android.lastmile.common.base;

public interface ProgressView {
    void hideProgress();
}
