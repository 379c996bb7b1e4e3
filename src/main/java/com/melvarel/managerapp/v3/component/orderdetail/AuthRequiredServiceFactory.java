/*
 * Dagger factory that supplies AuthRequiredService by passing a context delegate, a dialog manager
 * and an Otto bus to OrderDetailModule.createAuthRequiredService. The instance method get resolves
 * the three providers and hands the results to the static provideAuthRequiredService, which
 * performs the actual module call. Nothing is cached here, so each get call asks the module for a
 * new result; any sharing must come from the providers or from the module itself.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import com.melvarel.managerapp.v3.common.service.AuthRequiredService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public final class AuthRequiredServiceFactory implements Factory<AuthRequiredService> {
  private final OrderDetailModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  public AuthRequiredServiceFactory(OrderDetailModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<DialogManager> dialogManagerProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static AuthRequiredServiceFactory create(OrderDetailModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<DialogManager> dialogManagerProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider) {
    // Static counterpart of the constructor; it takes the same four arguments in the same order.
    return new AuthRequiredServiceFactory(module, contextDelegateProvider, dialogManagerProvider,
        eventBusProvider);
  }

  public static AuthRequiredService provideAuthRequiredService(OrderDetailModule instance,
      ContextDelegate contextDelegate, DialogManager dialogManager, com.squareup.otto.Bus eventBus) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, because the binding is not declared nullable.
    return Preconditions.checkNotNull(instance.createAuthRequiredService(contextDelegate, dialogManager, eventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthRequiredService get() {
    // The providers are resolved in argument order on every call, and each may build a new object
    // depending on its own binding.
    return provideAuthRequiredService(module, contextDelegateProvider.get(), dialogManagerProvider.get(), eventBusProvider.get());
  }
}
