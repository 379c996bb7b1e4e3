/*
 * Callback with no arguments and no result; ScrollLoadListener calls it to ask for more items.
 */
package net.fenvinex.android.lastmile.common.base;

public interface Action {
    void call();
}
