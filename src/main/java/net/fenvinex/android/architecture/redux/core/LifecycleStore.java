package net.fenvinex.android.architecture.redux.core;

import j.b.o_2;

public interface LifecycleStore extends EventSource, androidx.lifecycle.k_2 {
  j.b.z.b subscribe(o_2<ReduxAction.SubscribeAction> observer);

  void dispatch(ReduxAction.SubscribeAction action);
}
