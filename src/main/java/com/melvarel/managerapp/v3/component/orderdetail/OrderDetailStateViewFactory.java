/*
 * Builds the order-detail StateView by resolving seven providers and passing their values,
 * together with the held module, to the module's createStateView. The providers are stored
 * unresolved at construction and read only inside get(), so each get() call resolves all seven
 * again. Whether those calls return shared or new objects depends on each provider, not on this
 * class. A null result from the module is turned into a NullPointerException rather than returned.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import com.melvarel.managerapp.v3.common.service.AccountRepository;
import com.melvarel.managerapp.v3.common.service.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;

public final class OrderDetailStateViewFactory implements Factory<StateView> {
  /**
   * The module whose createStateView does the actual building; the same module object serves every
   * get().
   */
  private final OrderDetailModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ProgressDialogManager> progressDialogManagerProvider;

  private final Provider<com.squareup.otto.Bus> eventBusProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<app.network.RemoteClock> remoteClockProvider;

  /**
   * Only stores the module and providers; no provider is called here, so building this factory has
   * no side effects on them.
   */
  public OrderDetailStateViewFactory(
      OrderDetailModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProgressDialogManager> progressDialogManagerProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<app.network.RemoteClock> remoteClockProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.stringProvider = stringProvider;
    this.progressDialogManagerProvider = progressDialogManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.remoteClockProvider = remoteClockProvider;
  }

  @Override
  public StateView get() {
    // The arguments follow the parameter order of createStateView exactly: context delegate,
    // strings, progress dialogs, event bus, preferences, account repository, remote clock.
    // Reordering two providers of the same type would compile but feed the wrong value.
    return provideStateView(module, contextDelegateProvider.get(), stringProvider.get(), progressDialogManagerProvider.get(), eventBusProvider.get(), appPreferencesProvider.get(), accountRepositoryProvider.get(), remoteClockProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the same eight arguments in the same order.
   */
  public static OrderDetailStateViewFactory create(OrderDetailModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProgressDialogManager> progressDialogManagerProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<app.network.RemoteClock> remoteClockProvider) {
    return new OrderDetailStateViewFactory(module, contextDelegateProvider, stringProvider, progressDialogManagerProvider, eventBusProvider, appPreferencesProvider, accountRepositoryProvider, remoteClockProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds all seven dependency values.
   */
  public static StateView provideStateView(OrderDetailModule instance,
      ContextDelegate contextDelegate, StringProvider stringProvider,
      ProgressDialogManager progressDialogManager, com.squareup.otto.Bus eventBus,
      AppPreferences appPreferences, AccountRepository accountRepository,
      app.network.RemoteClock remoteClock) {
    // checkNotNull raises a NullPointerException with this message if createStateView returns
    // null.
    return Preconditions.checkNotNull(instance.createStateView(contextDelegate, stringProvider, progressDialogManager, eventBus, appPreferences, accountRepository, remoteClock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
