/*
 * Declares a store exposing a state stream, a subscribe-action stream and a StateStore dispatcher,
 * with updateState taking a value and an action stream.
 */
package net.fenvinex.android.architecture.redux.core;

import io.reactivex.Observable;

public interface StoreCore<T> {

  Observable<T> getState();
  Observable<ReduxAction.SubscribeAction> getActions();
  StateStore<T> getDispatcher();
  void updateState(T t, Observable<ReduxAction> reducer);

}
