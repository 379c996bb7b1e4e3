/*
 * Holds the core configuration values and lazily supplies a single shared DeviceIdProvider.
 * BuilderImpl gathers eight values, rejecting null as each one is set, and build refuses to
 * construct while any is unset. The constructor copies six of them into fields, then wires
 * providers so the DeviceIdProvider is created from the application and domain on the first
 * getCore call and reused afterwards.
 */
package net.fenvinex.android.architecture.core;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class CoreComponentImpl implements CoreComponent {

    private final CoreApplication context;

    /**
     * Boxed, yet never null here: the constructor's only caller, build, checks every value, so
     * isDebuggable, isEnabled and getVersion can unbox without a guard.
     */
    private final Boolean debuggable;

    private final String name;

    private final Boolean enabled;

    private final String domain;

    private final Integer version;

    private Provider<CoreApplication> fragmentProvider;

    private Provider<String> domainProvider;

    private Provider<DeviceIdProvider> coreProvider;

    private CoreComponentImpl(CoreModule module, CoreApplication fragment, Boolean debuggable, String name, String label, Boolean enabled, String domain, Integer version, String token) {
        this.context = fragment;
        this.debuggable = debuggable;
        this.name = name;
        this.enabled = enabled;
        this.domain = domain;
        this.version = version;

        initialize(module, fragment, debuggable, name, label, enabled, domain, version, token);
    }

    /**
     * Each call returns a fresh builder with nothing set, so build fails until all eight setters
     * have been called.
     */
    public static Builder builder() {
        return new BuilderImpl();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreModule module, final CoreApplication fragment, final Boolean debuggable, final String name, final String label, final Boolean enabled, final String domain, final Integer version, final String token) {
        this.fragmentProvider = InstanceFactory.create(fragment);
        this.domainProvider = InstanceFactory.create(domain);
        // The raw casts let Provider<CoreApplication> serve where the factory expects
        // Provider<Context>, which holds because CoreApplication is a Context. The domain provider
        // fills the factory's second slot, and CoreModuleFactory passes that value to
        // DeviceIdProvider as the token. DoubleCheck builds the instance once, on the first get,
        // and returns that same object afterwards, even under concurrent calls.
        this.coreProvider = DoubleCheck.provider(CoreModuleFactory.create(module, (Provider) fragmentProvider, (Provider) domainProvider));
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public DeviceIdProvider getCore() {
        // Delegates to the memoized provider, so repeated calls return one object.
        return coreProvider.get();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Context getContext() {
        // Returns the CoreApplication passed to setFragment, typed as Context.
        return context;
    }

    @Override
    public boolean isDebuggable() {
        return debuggable;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    /**
     * Fields start null, and every set method forwards to its store method, which throws
     * NullPointerException on null before saving, so a stored value is never null.
     */
    @SuppressWarnings("WeakerAccess")
    private static final class BuilderImpl implements Builder {

        private String name;

        private String label;

        private Boolean enabled;

        private String domain;

        private Integer version;

        private String token;

        private CoreApplication fragment;

        private Boolean debuggable;

        @Override
        public Builder setFragment(CoreApplication fragment) {
            storeFragment(fragment);
            return this;
        }

        @Override
        public Builder setDebuggable(boolean debuggable) {
            storeDebuggable(debuggable);
            return this;
        }

        @Override
        public Builder setName(String name) {
            storeName(name);
            return this;
        }

        @Override
        public Builder setLabel(String label) {
            storeLabel(label);
            return this;
        }

        @Override
        public Builder setEnabled(boolean enabled) {
            storeEnabled(enabled);
            return this;
        }

        @Override
        public Builder setDomain(String domain) {
            storeDomain(domain);
            return this;
        }

        @Override
        public Builder setVersion(int version) {
            storeVersion(version);
            return this;
        }

        @Override
        public Builder setToken(String token) {
            storeToken(token);
            return this;
        }

        /**
         * Checks the eight values in setter order and throws IllegalStateException naming the type
         * of the first unset one; a new CoreModule is made for each build.
         */
        @Override
        public CoreComponent build() {
            Preconditions.checkBuilderRequirement(fragment, CoreApplication.class);
            Preconditions.checkBuilderRequirement(debuggable, Boolean.class);
            Preconditions.checkBuilderRequirement(name, String.class);
            Preconditions.checkBuilderRequirement(label, String.class);
            Preconditions.checkBuilderRequirement(enabled, Boolean.class);
            Preconditions.checkBuilderRequirement(domain, String.class);
            Preconditions.checkBuilderRequirement(version, Integer.class);
            Preconditions.checkBuilderRequirement(token, String.class);
            return new CoreComponentImpl(new CoreModule(), fragment, debuggable, name, label, enabled, domain, version, token);
        }

        public BuilderImpl storeFragment(CoreApplication value) {
            Preconditions.checkNotNull(value);
            fragment = value;
            return this;
        }

        /**
         * Boxing lets the field stay null until this is called, which is how build detects an
         * unset flag; storeEnabled and storeVersion do the same.
         */
        public BuilderImpl storeDebuggable(boolean value) {
            Boolean boxed = value;
            Preconditions.checkNotNull(boxed);
            debuggable = boxed;
            return this;
        }

        public BuilderImpl storeName(String value) {
            Preconditions.checkNotNull(value);
            name = value;
            return this;
        }

        public BuilderImpl storeLabel(String value) {
            Preconditions.checkNotNull(value);
            label = value;
            return this;
        }

        public BuilderImpl storeEnabled(boolean value) {
            Boolean boxed = value;
            Preconditions.checkNotNull(boxed);
            enabled = boxed;
            return this;
        }

        public BuilderImpl storeDomain(String value) {
            Preconditions.checkNotNull(value);
            domain = value;
            return this;
        }

        public BuilderImpl storeVersion(int value) {
            Integer boxed = value;
            Preconditions.checkNotNull(boxed);
            version = boxed;
            return this;
        }

        public BuilderImpl storeToken(String value) {
            Preconditions.checkNotNull(value);
            token = value;
            return this;
        }
    }
}
