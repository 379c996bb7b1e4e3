/*
 * Dagger factory for CollectorDatabase. It resolves a Context and a ServerEnvironment and passes
 * both to CollectorModule.provideDatabase, rejecting a null result. The factory keeps no instance,
 * so each get() asks the module for a database again. The component wraps this factory in a
 * caching provider, which is why only one database exists per component.
 */
package net.fenvinex.android.logcollector.internal;

import android.content.Context;

import app.environment.ServerEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase;

@SuppressWarnings("unused")
public final class CollectorDatabaseFactory implements Factory<CollectorDatabase> {

    private final CollectorModule module;

    private final Provider<Context> context;

    /**
     * The ServerEnvironment goes to the module together with the context, so the database the
     * module builds may depend on it. The component feeds the same ServerEnvironment instance to
     * Retrofit as well.
     */
    private final Provider<ServerEnvironment> serverEnvironment;

    public CollectorDatabaseFactory(CollectorModule module,
                                    Provider<Context> context,
                                    Provider<ServerEnvironment> serverEnvironment) {
        this.module = module;
        this.context = context;
        this.serverEnvironment = serverEnvironment;
    }

    public static CollectorDatabaseFactory create(CollectorModule module,
                                                  Provider<Context> context,
                                                  Provider<ServerEnvironment> serverEnvironment) {
        return new CollectorDatabaseFactory(module, context, serverEnvironment);
    }

    public static CollectorDatabase provideInstance(CollectorModule module,
                                                    Context context,
                                                    ServerEnvironment serverEnvironment) {
        // A null from provideDatabase raises a NullPointerException with this message here.
        // Otherwise the module's database is returned unchanged.
        CollectorDatabase database = Preconditions.checkNotNull(module.provideDatabase(context, serverEnvironment), "Cannot return null from a non-@Nullable @Provides method");

        return database;
    }

    @Override
    public CollectorDatabase get() {
        // Providers are read in parameter order: the context first, then the server environment.
        return provideInstance(module, context.get(), serverEnvironment.get());
    }
}
