/*
 * Callback that receives two values and returns nothing.
 */
package net.fenvinex.android.lastmile.common.base;

public interface BiConsumer<T, V> {
    void accept(T first, V second);
}
