/*
 * Defines a memberless action type plus two memberless subtypes marking subscribe and unsubscribe
 * actions.
 */
package net.fenvinex.android.architecture.redux.core;

public interface ReduxAction {

  interface SubscribeAction extends ReduxAction {
  }

  interface UnsubscribeAction extends ReduxAction {
  }
}
