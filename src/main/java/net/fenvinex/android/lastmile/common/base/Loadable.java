/*
 * Contract with paired calls to begin and end loading.
 */
package net.fenvinex.android.lastmile.common.base;

public interface Loadable {
    void startLoading();

    void stopLoading();
}
