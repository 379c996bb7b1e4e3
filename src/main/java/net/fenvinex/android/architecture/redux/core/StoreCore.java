package net.fenvinex.android.architecture.redux.core;

import j.b.o_2;

public interface StoreCore<T> {

  o_2<T> getState();
  o_2<ReduxAction.SubscribeAction> getActions();
  StateStore<T> getDispatcher();
  void updateState(T t, o_2<ReduxAction> reducer);

}
