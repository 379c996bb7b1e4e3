/*
 * Dagger factory that builds a new Environment from the application, the name and the device id on
 * every get(), with no null check and no caching. In the component only the cached core reads it,
 * so one Environment results per component.
 */
package net.fenvinex.android.logcollector.internal;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class EnvironmentFactory implements Factory<Environment> {

    private final Provider<Application> application;

    private final Provider<String> name;

    private final Provider<String> deviceId;

    public EnvironmentFactory(Provider<Application> application,
                              Provider<String> name,
                              Provider<String> deviceId) {
        this.application = application;
        this.name = name;
        this.deviceId = deviceId;
    }

    public static EnvironmentFactory create(Provider<Application> application,
                                            Provider<String> name,
                                            Provider<String> deviceId) {
        return new EnvironmentFactory(application, name, deviceId);
    }

    public static Environment newInstance(Application application, String name, String deviceId) {
        return new Environment(application, name, deviceId);
    }

    @Override
    public Environment get() {
        // The providers are resolved in constructor order: application, name, deviceId. Swapping
        // name and deviceId would still compile, because both are Strings.
        return newInstance(application.get(), name.get(), deviceId.get());
    }
}
