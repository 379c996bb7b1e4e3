/*
 * Dagger factory whose get() builds a new RemoteConfigSyncWorkerFactory around the
 * RemoteConfigSource provider it was given. create makes the factory from a provider, and
 * newInstance skips the factory and builds the product at once.
 */
package net.fenvinex.android.lastmile.common.common.service.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.fenvinex.android.lastmile.common.common.service.RemoteConfigSource;

/**
 * {@link RemoteConfigSyncWorkerFactory} 를 생성하는 Dagger 팩토리 클래스.
 */
public final class RemoteConfigSyncWorkerFactoryFactory implements Factory<RemoteConfigSyncWorkerFactory> {
  private final Provider<RemoteConfigSource> remoteConfigService;

  public RemoteConfigSyncWorkerFactoryFactory(Provider<RemoteConfigSource> remoteConfigService) {
    this.remoteConfigService = remoteConfigService;
  }

  @Override
  public RemoteConfigSyncWorkerFactory get() {
    // Delegates to newInstance, so get() and the static path always build the product the same
    // way.
    return newInstance(remoteConfigService);
  }

  public static RemoteConfigSyncWorkerFactoryFactory create(
      Provider<RemoteConfigSource> remoteConfigService) {
    return new RemoteConfigSyncWorkerFactoryFactory(remoteConfigService);
  }

  /**
   * Takes the provider rather than a RemoteConfigSource, which leaves resolving the source to
   * worker creation time.
   */
  public static RemoteConfigSyncWorkerFactory newInstance(
      Provider<RemoteConfigSource> remoteConfigService) {
    return new RemoteConfigSyncWorkerFactory(remoteConfigService);
  }
}
