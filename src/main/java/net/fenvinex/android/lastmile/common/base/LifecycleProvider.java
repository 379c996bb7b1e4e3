/*
 * Contract for tying a Maybe to its owner's lifetime; LifecycleActivity ends it on destroy.
 */
package net.fenvinex.android.lastmile.common.base;

public interface LifecycleProvider {
    <T> io.reactivex.Maybe<T> bindUntilDestroy(io.reactivex.Maybe<T> source);
}
