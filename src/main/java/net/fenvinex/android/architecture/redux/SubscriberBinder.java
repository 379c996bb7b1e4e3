/*
 * Writes a given DispatchingAndroidInjector straight into an InjectableActivity's androidInjector
 * field; passing null stores null.
 */
package net.fenvinex.android.architecture.redux;

import dagger.android.DispatchingAndroidInjector;
import net.fenvinex.android.architecture.core.InjectableActivity;

public final class SubscriberBinder {

  public static void setSubscriber(InjectableActivity target, DispatchingAndroidInjector<Object> subscriber) {
    target.androidInjector = subscriber;
  }

}
