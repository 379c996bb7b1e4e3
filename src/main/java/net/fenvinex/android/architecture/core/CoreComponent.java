/*
 * Declares the configuration component, which adds nothing to CoreConfig, and its fluent builder;
 * every setter returns the builder for chaining, and build yields the finished CoreComponent.
 */
package net.fenvinex.android.architecture.core;

/**
 * Component for the core library.
 */
public interface CoreComponent extends CoreConfig {

    /**
     * Builder for CoreComponent.
     */
    interface Builder {

        Builder setFragment(CoreApplication application);

        Builder setDebuggable(boolean debuggable);

        Builder setName(String name);

        Builder setLabel(String label);

        Builder setEnabled(boolean enabled);

        Builder setDomain(String domain);

        Builder setVersion(int version);

        Builder setToken(String token);

        CoreComponent build();
    }
}
