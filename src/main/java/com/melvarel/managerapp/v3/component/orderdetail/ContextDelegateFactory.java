/*
 * Dagger factory that supplies a ContextDelegate by passing the OrderDetailFragment from its
 * provider to OrderDetailModule.createContextDelegate. The instance method get resolves the
 * fragment and calls the static provideContextDelegate, which is also usable directly when a
 * fragment is already at hand. Results are not cached here.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class ContextDelegateFactory implements Factory<ContextDelegate> {
  private final OrderDetailModule module;

  private final Provider<OrderDetailFragment> screenProvider;

  public ContextDelegateFactory(OrderDetailModule module,
      Provider<OrderDetailFragment> screenProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
  }

  public static ContextDelegateFactory create(OrderDetailModule module,
      Provider<OrderDetailFragment> screenProvider) {
    return new ContextDelegateFactory(module, screenProvider);
  }

  public static ContextDelegate provideContextDelegate(OrderDetailModule instance,
      OrderDetailFragment screen) {
    // A null from the module method raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.createContextDelegate(screen), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContextDelegate get() {
    return provideContextDelegate(module, screenProvider.get());
  }
}
