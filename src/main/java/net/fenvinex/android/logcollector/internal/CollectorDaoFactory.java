/*
 * Dagger factory for LogEntityDao. It passes the database its provider yields to
 * CollectorModule.provideEventDao and fails at once if the module returns null. get() resolves the
 * database on each call, while provideInstance is the static path for a caller that already has a
 * database.
 */
package net.fenvinex.android.logcollector.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase;
import net.fenvinex.android.logcollector.internal.persist.LogEntityDao;

@SuppressWarnings("unused")
public final class CollectorDaoFactory implements Factory<LogEntityDao> {

    private final CollectorModule module;

    private final Provider<CollectorDatabase> database;

    public CollectorDaoFactory(CollectorModule module, Provider<CollectorDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static CollectorDaoFactory create(CollectorModule module, Provider<CollectorDatabase> database) {
        return new CollectorDaoFactory(module, database);
    }

    public static LogEntityDao provideInstance(CollectorModule module,
                                               CollectorDatabase database) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null. That surfaces a broken module at injection time instead of at the
        // first DAO call.
        return Preconditions.checkNotNull(
                module.provideEventDao(database),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LogEntityDao get() {
        // No caching here: each get() asks the module again. Any sharing of the DAO comes from
        // whoever holds the result.
        return provideInstance(module, database.get());
    }
}
