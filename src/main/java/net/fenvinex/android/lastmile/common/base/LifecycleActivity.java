/*
 * Activity base whose bindUntilDestroy ends a Maybe once this activity's lifecycle reaches
 * ON_DESTROY, so the Maybe's work stops at destruction.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.lifecycle.Lifecycle;

import net.fenvinex.android.architecture.core.RecreatableActivity;

public abstract class LifecycleActivity extends RecreatableActivity implements LifecycleProvider {
    public LifecycleActivity() {
    }

    @Override
    public <T> io.reactivex.Maybe<T> bindUntilDestroy(io.reactivex.Maybe<T> source) {
        return com.trello.rxlifecycle3.android.lifecycle.kotlin.RxlifecycleKt.bindUntilEvent(source, this, Lifecycle.Event.ON_DESTROY);
    }
}
