/*
 * Dagger factory that supplies an RxLifecycle LifecycleProvider keyed by androidx Lifecycle.Event,
 * passing the OrderDetailFragment from its provider to OrderDetailModule.createLifecycleProvider.
 * The instance method get resolves the fragment and calls the static provideLifecycleProvider.
 * That static method can also be called directly with a fragment already in hand. Nothing is
 * cached here.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LifecycleProviderFactory implements Factory<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> {
  private final OrderDetailModule module;

  private final Provider<OrderDetailFragment> screenProvider;

  public LifecycleProviderFactory(OrderDetailModule module,
      Provider<OrderDetailFragment> screenProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
  }

  public static LifecycleProviderFactory create(OrderDetailModule module,
      Provider<OrderDetailFragment> screenProvider) {
    return new LifecycleProviderFactory(module, screenProvider);
  }

  public static com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event> provideLifecycleProvider(OrderDetailModule instance,
      OrderDetailFragment screen) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.createLifecycleProvider(screen), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event> get() {
    // The fragment provider is resolved on every call, so the result follows whichever fragment
    // that provider returns.
    return provideLifecycleProvider(module, screenProvider.get());
  }
}
