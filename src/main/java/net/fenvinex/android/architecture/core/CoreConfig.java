/*
 * Describes read-only core settings and exposes one shared factory that builds them.
 * ConfigFactory.create passes all eight arguments through CoreComponentImpl's builder in a single
 * chain, so its must-be-set checks always pass and only a null argument makes creation fail.
 */
package net.fenvinex.android.architecture.core;

import android.content.Context;

import javax.inject.Named;

/**
 * Core library configuration.
 */
@SuppressWarnings("WeakerAccess")
public interface CoreConfig {

    /**
     * Factory to create CoreConfig.
     */
    ConfigFactory factory = ConfigFactory.INSTANCE;

    String getName();

    Context getContext();

    boolean isDebuggable();

    /** Whether the debug tools (Stetho, strict mode) are on. */
    @Named("enabled")
    boolean isEnabled();

    int getVersion();

    String getDomain();

    DeviceIdProvider getCore();

    /**
     * Factory of CoreConfig.
     */
    final class ConfigFactory {

        /**
         * The only instance, reached through the interface constant factory; the private
         * constructor blocks any other.
         */
        static final ConfigFactory INSTANCE = new ConfigFactory();

        private ConfigFactory() {
        }

        /**
         * Each call builds a separate component with its own lazily created DeviceIdProvider.
         */
        public final CoreConfig create(final CoreApplication context, final boolean debuggable, final String name, final String label, final boolean enabled, final String domain, final int version, String token) {
            final CoreComponent.Builder builder = CoreComponentImpl.builder();
            builder.setFragment(context);
            builder.setDebuggable(debuggable);
            builder.setName(name);
            builder.setLabel(label);
            builder.setEnabled(enabled);
            builder.setDomain(domain);
            builder.setVersion(version);
            builder.setToken(token);
            return builder.build();
        }

    }
}
