package net.fenvinex.android.lastmile.common.base;

public interface LifecycleProvider {
    <T> j.b.i_2<T> bindUntilDestroy(j.b.i_2<T> source);
}
