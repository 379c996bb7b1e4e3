package net.fenvinex.android.architecture.core;

import di.android.DispatchingInjector;

@SuppressWarnings({"unchecked", "DefaultFileTemplate"})
public final class InjectorSetter {

    public static void setInjector(InjectableActivity activity, DispatchingInjector<Object> injector) {
        activity.androidInjector = injector;
    }

}
