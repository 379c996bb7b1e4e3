/*
 * Assigns a DispatchingAndroidInjector directly to an InjectableActivity's androidInjector field,
 * with no checks.
 */
package net.fenvinex.android.architecture.core;

import dagger.android.DispatchingAndroidInjector;

@SuppressWarnings({"unchecked", "DefaultFileTemplate"})
public final class InjectorSetter {

    public static void setInjector(InjectableActivity activity, DispatchingAndroidInjector<Object> injector) {
        activity.androidInjector = injector;
    }

}
