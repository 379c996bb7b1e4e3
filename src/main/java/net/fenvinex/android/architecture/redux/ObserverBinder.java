package net.fenvinex.android.architecture.redux;

public final class ObserverBinder {

  public static void setObserver(InjectableFragment target, h.a.e_2<Object> observer) {
    target.androidInjector = observer;
  }

}
