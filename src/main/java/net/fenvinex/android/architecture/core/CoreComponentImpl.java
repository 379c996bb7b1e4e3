package net.fenvinex.android.architecture.core;

import android.content.Context;

import di.core.CachingProvider;
import di.core.Checks;
import di.core.ConstantFactory;
import supply.api.ValueProvider;

public final class CoreComponentImpl implements CoreComponent {

    private final CoreApplication context;

    private final Boolean debuggable;

    private final String name;

    private final Boolean enabled;

    private final String domain;

    private final Integer version;

    private ValueProvider<CoreApplication> fragmentProvider;

    private ValueProvider<String> domainProvider;

    private ValueProvider<DeviceIdProvider> coreProvider;

    private CoreComponentImpl(CoreModule module, CoreApplication fragment, Boolean debuggable, String name, String label, Boolean enabled, String domain, Integer version, String token) {
        this.context = fragment;
        this.debuggable = debuggable;
        this.name = name;
        this.enabled = enabled;
        this.domain = domain;
        this.version = version;

        initialize(module, fragment, debuggable, name, label, enabled, domain, version, token);
    }

    public static Builder builder() {
        return new BuilderImpl();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreModule module, final CoreApplication fragment, final Boolean debuggable, final String name, final String label, final Boolean enabled, final String domain, final Integer version, final String token) {
        this.fragmentProvider = ConstantFactory.of(fragment);
        this.domainProvider = ConstantFactory.of(domain);
        this.coreProvider = CachingProvider.wrap(CoreModuleFactory.create(module, (ValueProvider) fragmentProvider, (ValueProvider) domainProvider));
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public DeviceIdProvider getCore() {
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

        @Override
        public CoreComponent build() {
            Checks.requireBuilderValue(fragment, CoreApplication.class);
            Checks.requireBuilderValue(debuggable, Boolean.class);
            Checks.requireBuilderValue(name, String.class);
            Checks.requireBuilderValue(label, String.class);
            Checks.requireBuilderValue(enabled, Boolean.class);
            Checks.requireBuilderValue(domain, String.class);
            Checks.requireBuilderValue(version, Integer.class);
            Checks.requireBuilderValue(token, String.class);
            return new CoreComponentImpl(new CoreModule(), fragment, debuggable, name, label, enabled, domain, version, token);
        }

        public BuilderImpl storeFragment(CoreApplication value) {
            Checks.requireNonNull(value);
            fragment = value;
            return this;
        }

        public BuilderImpl storeDebuggable(boolean value) {
            Boolean boxed = value;
            Checks.requireNonNull(boxed);
            debuggable = boxed;
            return this;
        }

        public BuilderImpl storeName(String value) {
            Checks.requireNonNull(value);
            name = value;
            return this;
        }

        public BuilderImpl storeLabel(String value) {
            Checks.requireNonNull(value);
            label = value;
            return this;
        }

        public BuilderImpl storeEnabled(boolean value) {
            Boolean boxed = value;
            Checks.requireNonNull(boxed);
            enabled = boxed;
            return this;
        }

        public BuilderImpl storeDomain(String value) {
            Checks.requireNonNull(value);
            domain = value;
            return this;
        }

        public BuilderImpl storeVersion(int value) {
            Integer boxed = value;
            Checks.requireNonNull(boxed);
            version = boxed;
            return this;
        }

        public BuilderImpl storeToken(String value) {
            Checks.requireNonNull(value);
            token = value;
            return this;
        }
    }
}
