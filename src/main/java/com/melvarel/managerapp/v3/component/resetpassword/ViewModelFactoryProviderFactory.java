/*
 * Supplies a LifecycleProvider<Lifecycle.Event> by passing a ResetPasswordFragment from its
 * provider to the module's provideLifecycleProvider. The fragment is read on each get(), and the
 * static provideViewModelFactoryProvider performs the same call directly.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import androidx.lifecycle.Lifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactoryProviderFactory implements Factory<LifecycleProvider<Lifecycle.Event>> {
  private final ResetPasswordModule module;

  private final Provider<ResetPasswordFragment> fragmentProvider;

  public ViewModelFactoryProviderFactory(ResetPasswordModule module,
      Provider<ResetPasswordFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LifecycleProvider<Lifecycle.Event> get() {
    // The fragment is resolved at request time, not when the factory is built.
    return provideViewModelFactoryProvider(module, fragmentProvider.get());
  }

  public static ViewModelFactoryProviderFactory create(ResetPasswordModule module,
      Provider<ResetPasswordFragment> fragmentProvider) {
    return new ViewModelFactoryProviderFactory(module, fragmentProvider);
  }

  public static LifecycleProvider<Lifecycle.Event> provideViewModelFactoryProvider(ResetPasswordModule instance,
      ResetPasswordFragment fragment) {
    // The module's provideLifecycleProvider supplies the value; a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLifecycleProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
