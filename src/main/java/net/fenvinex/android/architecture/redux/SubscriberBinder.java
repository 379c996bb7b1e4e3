package net.fenvinex.android.architecture.redux;

public final class SubscriberBinder {

  public static void setSubscriber(InjectableActivity target, h.a.e_2<Object> subscriber) {
    target.androidInjector = subscriber;
  }

}
