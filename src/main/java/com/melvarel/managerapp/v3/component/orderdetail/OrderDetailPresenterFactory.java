/*
 * Supplies an OrderDetailPresenter through Dagger's Factory interface. get() pulls the fragment
 * and a ViewModelFactory from their providers and hands both to the module's createViewModel. The
 * providers are read again on every get(), and the module is called again each time. The static
 * providePresenter runs the same step when the caller already holds both values.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import com.melvarel.managerapp.v3.base.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderDetailPresenterFactory implements Factory<OrderDetailPresenter> {
  private final OrderDetailModule module;

  private final Provider<OrderDetailFragment> fragmentProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public OrderDetailPresenterFactory(OrderDetailModule module,
      Provider<OrderDetailFragment> fragmentProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public OrderDetailPresenter get() {
    // The fragment is resolved before the ViewModelFactory, matching the parameter order of
    // createViewModel.
    return providePresenter(module, fragmentProvider.get(), viewModelFactoryProvider.get());
  }

  public static OrderDetailPresenterFactory create(OrderDetailModule module,
      Provider<OrderDetailFragment> fragmentProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new OrderDetailPresenterFactory(module, fragmentProvider, viewModelFactoryProvider);
  }

  public static OrderDetailPresenter providePresenter(OrderDetailModule instance,
      OrderDetailFragment fragment, ViewModelFactory viewModelFactory) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if
    // createViewModel returns null, so a null presenter never reaches the caller.
    return Preconditions.checkNotNull(instance.createViewModel(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
