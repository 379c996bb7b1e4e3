/*
 * Dagger factory that assembles a LogSyncer from the two DAOs, the CollectorService, Moshi, and
 * the build code and version numbers. get() reads every provider each time and passes the values
 * straight to newInstance, which calls the LogSyncer constructor. The caching, if any, comes from
 * the provider the component wraps around this factory. Unlike the module-backed factories here,
 * it runs no null check on what it builds.
 */
package net.fenvinex.android.logcollector.internal;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvinex.android.logcollector.internal.persist.LogEntityDao;
import net.fenvinex.android.logcollector.internal.persist.MetaLogEntityDao;

public final class PendingSyncFactory implements Factory<LogSyncer> {

    private final Provider<LogEntityDao> logEntityDao;

    private final Provider<MetaLogEntityDao> metaLogEntityDao;

    private final Provider<CollectorService> collectorService;

    private final Provider<Moshi> moshi;

    /**
     * Integer providers for the build code and version. get() unboxes them into newInstance's int
     * parameters, so a provider returning null would throw a NullPointerException at that call.
     */
    private final Provider<Integer> buildCode;

    private final Provider<Integer> version;

    public PendingSyncFactory(Provider<LogEntityDao> logEntityDao,
                              Provider<MetaLogEntityDao> metaLogEntityDao,
                              Provider<CollectorService> collectorService,
                              Provider<Moshi> moshi,
                              Provider<Integer> buildCode,
                              Provider<Integer> version) {
        this.logEntityDao = logEntityDao;
        this.metaLogEntityDao = metaLogEntityDao;
        this.collectorService = collectorService;
        this.moshi = moshi;
        this.buildCode = buildCode;
        this.version = version;
    }

    @Override
    public LogSyncer get() {
        // Provider order follows newInstance's parameters: logEntityDao, metaLogEntityDao,
        // collectorService, moshi, buildCode, version.
        return newInstance(logEntityDao.get(), metaLogEntityDao.get(), collectorService.get(), moshi.get(), buildCode.get(), version.get());
    }

    public static PendingSyncFactory create(Provider<LogEntityDao> logEntityDao,
                                            Provider<MetaLogEntityDao> metaLogEntityDao,
                                            Provider<CollectorService> collectorService,
                                            Provider<Moshi> moshi,
                                            Provider<Integer> buildCode,
                                            Provider<Integer> version) {
        return new PendingSyncFactory(logEntityDao, metaLogEntityDao, collectorService, moshi, buildCode, version);
    }

    /**
     * Argument order must match LogSyncer's constructor. buildCode and version are both int, so
     * swapping them would compile and silently exchange the values.
     */
    public static LogSyncer newInstance(LogEntityDao logEntityDao,
                                        MetaLogEntityDao metaLogEntityDao,
                                        CollectorService collectorService,
                                        Moshi moshi,
                                        int buildCode,
                                        int version) {
        return new LogSyncer(logEntityDao, metaLogEntityDao, collectorService, moshi, buildCode, version);
    }
}
