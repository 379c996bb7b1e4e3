/*
 * Dagger factory for TopicSubscriptionWorker.Factory, which needs no inputs. create returns one
 * shared instance of this factory, while each get() still builds a new
 * TopicSubscriptionWorker.Factory.
 */
package net.fenvinex.android.lastmile.common.common.service.android;

import dagger.internal.Factory;

public final class TopicSubscriptionWorkerProvider implements Factory<TopicSubscriptionWorker.Factory> {
  @Override
  public TopicSubscriptionWorker.Factory get() {
    return newInstance();
  }

  public static TopicSubscriptionWorkerProvider create() {
    return Holder.INSTANCE;
  }

  public static TopicSubscriptionWorker.Factory newInstance() {
    return new TopicSubscriptionWorker.Factory();
  }

  /**
   * The holder's instance is built only when create first reads it, and class initialization makes
   * that happen once.
   */
  private static final class Holder {
    private static final TopicSubscriptionWorkerProvider INSTANCE = new TopicSubscriptionWorkerProvider();
  }
}
