package com.melvarel.managerapp.v3.component.resetpassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactoryProviderFactory implements Factory<g.f.a.a<androidx.lifecycle.f_2.a>> {
  private final ResetPasswordModule module;

  private final Provider<ResetPasswordFragment> fragmentProvider;

  public ViewModelFactoryProviderFactory(ResetPasswordModule module,
      Provider<ResetPasswordFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public g.f.a.a<androidx.lifecycle.f_2.a> get() {
    return provideViewModelFactoryProvider(module, fragmentProvider.get());
  }

  public static ViewModelFactoryProviderFactory create(ResetPasswordModule module,
      Provider<ResetPasswordFragment> fragmentProvider) {
    return new ViewModelFactoryProviderFactory(module, fragmentProvider);
  }

  public static g.f.a.a<androidx.lifecycle.f_2.a> provideViewModelFactoryProvider(ResetPasswordModule instance,
      ResetPasswordFragment fragment) {
    return Preconditions.checkNotNull(instance.provideViewModelFactoryProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
