package com.melvarel.managerapp.v3.component.resetpassword;

import com.melvarel.managerapp.v3.common.service.AccountRepository;
import androidx.lifecycle.Lifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.DialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

/**
 * Supplies an ExtraHandler by resolving six providers and passing their values, along with the
 * held module, to the module's provideExtraHandler. Construction only stores the providers; every
 * get() resolves all six again, in the module method's parameter order. The static
 * provideExtraHandler does the same work for callers that already hold the six values, and it
 * turns a null result into a NullPointerException.
 */
public final class ExtraHandlerFactory implements Factory<ExtraHandler> {
  private final ResetPasswordModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<ToastManager> toastManagerProvider;

  /**
   * Holds a provider of LifecycleProvider<Lifecycle.Event>; its value goes to the module as the
   * fifth argument.
   */
  private final Provider<LifecycleProvider<Lifecycle.Event>> viewModelProviderFactoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Stores the module and providers without calling any of them.
   */
  public ExtraHandlerFactory(ResetPasswordModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<StringProvider> stringProvider,
      Provider<DialogManager> dialogManagerProvider, Provider<ToastManager> toastManagerProvider,
      Provider<LifecycleProvider<Lifecycle.Event>> viewModelProviderFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.stringProvider = stringProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.toastManagerProvider = toastManagerProvider;
    this.viewModelProviderFactoryProvider = viewModelProviderFactoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ExtraHandler get() {
    // The argument order is context delegate, strings, dialogs, toasts, lifecycle provider,
    // account repository. StringProvider, DialogManager and ToastManager are distinct types, so a
    // swap here would fail to compile rather than pass wrong values.
    return provideExtraHandler(module, contextDelegateProvider.get(), stringProvider.get(), dialogManagerProvider.get(), toastManagerProvider.get(), viewModelProviderFactoryProvider.get(), accountRepositoryProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the same seven arguments in the same order.
   */
  public static ExtraHandlerFactory create(ResetPasswordModule module,
      Provider<ContextDelegate> contextDelegateProvider, Provider<StringProvider> stringProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<ToastManager> toastManagerProvider,
      Provider<LifecycleProvider<Lifecycle.Event>> viewModelProviderFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ExtraHandlerFactory(module, contextDelegateProvider, stringProvider, dialogManagerProvider, toastManagerProvider, viewModelProviderFactoryProvider, accountRepositoryProvider);
  }

  /**
   * Lets a caller build the handler without a factory instance when all six dependency values are
   * already at hand.
   */
  public static ExtraHandler provideExtraHandler(ResetPasswordModule instance,
      ContextDelegate contextDelegate, StringProvider stringProvider,
      DialogManager dialogManager, ToastManager toastManager,
      LifecycleProvider<Lifecycle.Event> viewModelProviderFactory, AccountRepository accountRepository) {
    // checkNotNull raises a NullPointerException with this message if provideExtraHandler returns
    // null.
    return Preconditions.checkNotNull(instance.provideExtraHandler(contextDelegate, stringProvider, dialogManager, toastManager, viewModelProviderFactory, accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
