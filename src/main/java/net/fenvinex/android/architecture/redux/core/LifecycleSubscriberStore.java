package net.fenvinex.android.architecture.redux.core;

import j.b.o_2;

public interface LifecycleSubscriberStore<T> extends EventSource, androidx.lifecycle.k_2 {
  j.b.z.b subscribe(o_2<T> observer);
}
