/*
 * Dagger factory for MetaLogEntityDao. It passes the database from its provider to
 * CollectorModule.provideMetaDao and rejects a null result. It mirrors the LogEntityDao factory
 * and reads the same cached database.
 */
package net.fenvinex.android.logcollector.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase;
import net.fenvinex.android.logcollector.internal.persist.MetaLogEntityDao;

@SuppressWarnings("unused")
public final class SyncDaoFactory implements Factory<MetaLogEntityDao> {

    private final CollectorModule module;

    private final Provider<CollectorDatabase> database;

    public SyncDaoFactory(CollectorModule module, Provider<CollectorDatabase> database) {
        this.module = module;
        this.database = database;
    }

    public static SyncDaoFactory create(CollectorModule module, Provider<CollectorDatabase> database) {
        return new SyncDaoFactory(module, database);
    }

    public static MetaLogEntityDao provideInstance(CollectorModule module,
                                                   CollectorDatabase database) {
        // A null from provideMetaDao raises a NullPointerException with this message at injection
        // time.
        MetaLogEntityDao metaLogEntityDao = Preconditions.checkNotNull(module.provideMetaDao(database), "Cannot return null from a non-@Nullable @Provides method");

        return metaLogEntityDao;
    }

    @Override
    public MetaLogEntityDao get() {
        // Not cached: each call asks the module again. The component reads it once, when the
        // cached LogSyncer is first built.
        return provideInstance(module, database.get());
    }
}
