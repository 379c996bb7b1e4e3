/*
 * Declares a lifecycle-observing event source that subscribes to a stream of subscribe actions,
 * returning a Disposable, and accepts single actions through dispatch.
 */
package net.fenvinex.android.architecture.redux.core;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public interface LifecycleStore extends EventSource, LifecycleObserver {
  Disposable subscribe(Observable<ReduxAction.SubscribeAction> observer);

  void dispatch(ReduxAction action);
}
