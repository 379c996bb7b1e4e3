/*
 * Callback that receives one value and returns nothing.
 */
package net.fenvinex.android.lastmile.common.base;

public interface Consumer<T> {
    void accept(T value);
}
