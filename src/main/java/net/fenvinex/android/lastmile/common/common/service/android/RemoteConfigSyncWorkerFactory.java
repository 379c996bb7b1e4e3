/*
 * Creates a RemoteConfigSyncWorker from the given context and WorkerParameters, adding a
 * RemoteConfigSource taken from the provider at that moment, so each worker creation resolves the
 * source again.
 */
package net.fenvinex.android.lastmile.common.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.base.ChildWorkerFactory;
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource;

/**
 * {@link RemoteConfigSyncWorker} 를 생성하는 팩토리 클래스.
 */
public final class RemoteConfigSyncWorkerFactory implements ChildWorkerFactory {
    private final Provider<RemoteConfigSource> remoteConfigService;

    public RemoteConfigSyncWorkerFactory(Provider<RemoteConfigSource> remoteConfigService) {
        this.remoteConfigService = remoteConfigService;
    }

    @Override
    public ListenableWorker create(Context appContext, WorkerParameters params) {
        // remoteConfigService.get() runs per worker, so the provider's scope decides whether
        // several workers share one RemoteConfigSource.
        return new RemoteConfigSyncWorker(appContext, params, remoteConfigService.get());
    }
}
