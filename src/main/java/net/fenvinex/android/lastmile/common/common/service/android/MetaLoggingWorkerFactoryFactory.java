/*
 * Dagger factory that returns a new MetaLoggingWorkerFactory on each get(), passing along the
 * AgentDataApi provider it holds. create wraps a provider in this factory, and newInstance builds
 * the product directly from a provider.
 */
package net.fenvinex.android.lastmile.common.common.service.android;

import app.agent.AgentDataApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link MetaLoggingWorkerFactory} 를 생성하는 Dagger 팩토리 클래스.
 */
public final class MetaLoggingWorkerFactoryFactory implements Factory<MetaLoggingWorkerFactory> {
  private final Provider<AgentDataApi> metaLogger;

  public MetaLoggingWorkerFactoryFactory(Provider<AgentDataApi> metaLogger) {
    this.metaLogger = metaLogger;
  }

  @Override
  public MetaLoggingWorkerFactory get() {
    // The provider itself is handed on, not its value, so no AgentDataApi is resolved until a
    // worker is created.
    return newInstance(metaLogger);
  }

  public static MetaLoggingWorkerFactoryFactory create(Provider<AgentDataApi> metaLogger) {
    return new MetaLoggingWorkerFactoryFactory(metaLogger);
  }

  public static MetaLoggingWorkerFactory newInstance(Provider<AgentDataApi> metaLogger) {
    return new MetaLoggingWorkerFactory(metaLogger);
  }
}
