/*
 * Assigns a given DispatchingAndroidInjector to the androidInjector field of an
 * InjectableFragment, replacing whatever it held.
 */
package net.fenvinex.android.architecture.redux;

import dagger.android.DispatchingAndroidInjector;

public final class ObserverBinder {

  public static void setObserver(InjectableFragment target, DispatchingAndroidInjector<Object> observer) {
    target.androidInjector = observer;
  }

}
