package net.fenvinex.android.lastmile.common.base;

import androidx.lifecycle.Lifecycle;

import net.fenvinex.android.architecture.core.RecreatableActivity;

public abstract class LifecycleActivity extends RecreatableActivity implements LifecycleProvider {
    public LifecycleActivity() {
    }

    @Override
    public <T> j.b.i_2<T> bindUntilDestroy(j.b.i_2<T> source) {
        return g.f.a.d.a.a.a.a(source, this, Lifecycle.Event.ON_DESTROY);
    }
}
