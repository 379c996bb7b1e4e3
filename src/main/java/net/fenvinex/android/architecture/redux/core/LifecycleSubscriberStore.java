/*
 * Declares a lifecycle-observing event source whose subscribe takes an Observable of any element
 * type and returns a Disposable.
 */
package net.fenvinex.android.architecture.redux.core;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public interface LifecycleSubscriberStore<T> extends EventSource, LifecycleObserver {
  Disposable subscribe(Observable<T> observer);
}
