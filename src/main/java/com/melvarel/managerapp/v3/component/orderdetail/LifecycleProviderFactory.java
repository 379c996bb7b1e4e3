package com.melvarel.managerapp.v3.component.orderdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LifecycleProviderFactory implements Factory<g.f.a.a<androidx.lifecycle.f_2.a>> {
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

  public static g.f.a.a<androidx.lifecycle.f_2.a> provideLifecycleProvider(OrderDetailModule instance,
      OrderDetailFragment screen) {
    return Preconditions.checkNotNull(instance.createLifecycleProvider(screen), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public g.f.a.a<androidx.lifecycle.f_2.a> get() {
    return provideLifecycleProvider(module, screenProvider.get());
  }
}
