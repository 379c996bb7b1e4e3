/*
 * Dagger factory that supplies an ExtraHandler by resolving seven providers and passing their
 * values, together with OrderDetailModule, to createExtraHandler. The constructor, the static
 * create method and the static provideExtraHandler all take their arguments in the same order. The
 * instance method get resolves every provider and forwards the results to provideExtraHandler,
 * which rejects a null result from the module. Nothing is cached in this class, so each get call
 * builds its arguments anew, as far as each provider's own binding allows.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import com.melvarel.managerapp.v3.common.service.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class ExtraHandlerFactory implements Factory<ExtraHandler> {
  private final OrderDetailModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  /**
   * Holds the StringProvider that is passed to the module as its navigator argument.
   */
  private final Provider<StringProvider> navigatorProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  /**
   * Holds the ToastManager that is passed to the module as its event argument.
   */
  private final Provider<ToastManager> eventProvider;

  /**
   * Supplies an RxLifecycle provider keyed by androidx Lifecycle.Event values.
   */
  private final Provider<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> lifecycleProvider;

  /**
   * Holds the AccountRepository that is passed to the module as orderService.
   */
  private final Provider<AccountRepository> orderServiceProvider;

  /**
   * Holds the OrderDetailPresenter that is passed to the module as orderExtraFactory.
   */
  private final Provider<OrderDetailPresenter> orderExtraFactoryProvider;

  public ExtraHandlerFactory(OrderDetailModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<StringProvider> navigatorProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<ToastManager> eventProvider,
      Provider<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> lifecycleProvider,
      Provider<AccountRepository> orderServiceProvider,
      Provider<OrderDetailPresenter> orderExtraFactoryProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.navigatorProvider = navigatorProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.eventProvider = eventProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.orderExtraFactoryProvider = orderExtraFactoryProvider;
  }

  public static ExtraHandlerFactory create(OrderDetailModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<StringProvider> navigatorProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<ToastManager> eventProvider,
      Provider<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> lifecycleProvider,
      Provider<AccountRepository> orderServiceProvider,
      Provider<OrderDetailPresenter> orderExtraFactoryProvider) {
    // Static counterpart of the constructor, taking the same eight arguments in the same order.
    return new ExtraHandlerFactory(module, contextDelegateProvider, navigatorProvider,
        dialogManagerProvider, eventProvider, lifecycleProvider, orderServiceProvider, orderExtraFactoryProvider);
  }

  public static ExtraHandler provideExtraHandler(OrderDetailModule instance,
      ContextDelegate contextDelegate, StringProvider navigator, DialogManager dialogManager,
      ToastManager event, com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event> lifecycleProvider,
      AccountRepository orderService, OrderDetailPresenter orderExtraFactory) {
    // A null from createExtraHandler raises a NullPointerException with this message, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(instance.createExtraHandler(contextDelegate, navigator, dialogManager, event, lifecycleProvider, orderService, orderExtraFactory), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ExtraHandler get() {
    // All seven providers are resolved on each call in parameter order, so a failure in one
    // provider stops the module call before the handler is built.
    return provideExtraHandler(module, contextDelegateProvider.get(), navigatorProvider.get(), dialogManagerProvider.get(), eventProvider.get(), lifecycleProvider.get(), orderServiceProvider.get(), orderExtraFactoryProvider.get());
  }
}
