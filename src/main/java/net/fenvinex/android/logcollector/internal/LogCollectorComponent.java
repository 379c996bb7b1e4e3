/*
 * Contract for the log collector component. A caller fills the Builder with every input and calls
 * build, then uses collector() to get the LogCollectorCore.
 */
package net.fenvinex.android.logcollector.internal;

import android.app.Application;

import app.environment.ServerEnvironment;

import okhttp3.OkHttpClient;

public interface LogCollectorComponent {

    /**
     * In the generated component, every call returns the same cached core.
     */
    LogCollectorCore collector();

    /**
     * Every setter returns the builder for chaining. build fails if any of the nine setters was
     * skipped.
     */
    interface Builder {

        LogCollectorComponent build();

        Builder setApplication(Application application);

        Builder setBaseUrl(String s);

        Builder setApiKey(String key);

        Builder setVersion(int version);

        Builder setClient(OkHttpClient okHttpClient);

        Builder setBuildCode(int code);

        Builder setAppInfo(ServerEnvironment serverEnvironment);

        Builder setName(String name);

        Builder setDeviceId(String deviceId);

    }

}
