/*
 * Builds the reset-password StateView by resolving four providers (context delegate, strings,
 * progress dialogs, toasts) and passing their values, with the held module, to the module's
 * provideStateView. The providers are stored untouched at construction and read afresh on each
 * get(). The static provideStateView performs the same call for callers holding the values, and it
 * throws rather than return null.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.ToastManager;

public final class ResetPasswordStateViewFactory implements Factory<StateView> {
  /**
   * The module whose provideStateView builds each result; the same module object is used for every
   * get().
   */
  private final ResetPasswordModule module;

  private final Provider<ContextDelegate> contextDelegateProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ProgressDialogManager> progressDialogManagerProvider;

  private final Provider<ToastManager> toastManagerProvider;

  public ResetPasswordStateViewFactory(ResetPasswordModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProgressDialogManager> progressDialogManagerProvider,
      Provider<ToastManager> toastManagerProvider) {
    this.module = module;
    this.contextDelegateProvider = contextDelegateProvider;
    this.stringProvider = stringProvider;
    this.progressDialogManagerProvider = progressDialogManagerProvider;
    this.toastManagerProvider = toastManagerProvider;
  }

  @Override
  public StateView get() {
    // The values are passed in the module method's parameter order; each get() resolves all four
    // providers again.
    return provideStateView(module, contextDelegateProvider.get(), stringProvider.get(), progressDialogManagerProvider.get(), toastManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor, with the same five arguments in the same order.
   */
  public static ResetPasswordStateViewFactory create(ResetPasswordModule module,
      Provider<ContextDelegate> contextDelegateProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProgressDialogManager> progressDialogManagerProvider,
      Provider<ToastManager> toastManagerProvider) {
    return new ResetPasswordStateViewFactory(module, contextDelegateProvider, stringProvider, progressDialogManagerProvider, toastManagerProvider);
  }

  public static StateView provideStateView(ResetPasswordModule instance,
      ContextDelegate contextDelegate, StringProvider stringProvider,
      ProgressDialogManager progressDialogManager, ToastManager toastManager) {
    // checkNotNull throws a NullPointerException with this message if provideStateView returns
    // null.
    return Preconditions.checkNotNull(instance.provideStateView(contextDelegate, stringProvider, progressDialogManager, toastManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
