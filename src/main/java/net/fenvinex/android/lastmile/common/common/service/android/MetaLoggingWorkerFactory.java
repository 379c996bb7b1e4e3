/*
 * Creates a MetaLoggingWorker from the given context and WorkerParameters. The AgentDataApi it
 * hands to the worker is taken from the provider on every create call, not once when the factory
 * is built.
 */
package net.fenvinex.android.lastmile.common.common.service.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.agent.AgentDataApi;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.base.ChildWorkerFactory;

/**
 * Meta Logging 을 위한 {@link MetaLoggingWorker} 팩토리 클래스.
 */
public final class MetaLoggingWorkerFactory implements ChildWorkerFactory {

    private final Provider<AgentDataApi> metaLogger;

    public MetaLoggingWorkerFactory(Provider<AgentDataApi> metaLogger) {
        this.metaLogger = metaLogger;
    }

    @Override
    public ListenableWorker create(Context appContext, WorkerParameters params) {
        // The provider's scope decides whether workers built here share one AgentDataApi or each
        // get a new one, because get() runs once per worker.
        return new MetaLoggingWorker(appContext, params, metaLogger.get());
    }
}
