package net.fenvinex.android.lastmile.common.base;

/**
 * View contract for switching between loaded content and an empty state.
 */
public interface ContentView {
    void showContent();

    void showEmpty();
}
