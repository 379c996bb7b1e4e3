/*
 * Supplies a ContextDelegate built by ResetPasswordModule from a ResetPasswordFragment. get()
 * resolves the fragment provider on each call and delegates to the static provideContextDelegate,
 * which callers holding a fragment can use directly.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.redux.core.ContextDelegate;

public final class ContextDelegateFactory implements Factory<ContextDelegate> {
  private final ResetPasswordModule module;

  private final Provider<ResetPasswordFragment> fragmentProvider;

  public ContextDelegateFactory(ResetPasswordModule module,
      Provider<ResetPasswordFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ContextDelegate get() {
    // The fragment is fetched here, not in the constructor, so it is taken only when a delegate is
    // actually requested.
    return provideContextDelegate(module, fragmentProvider.get());
  }

  public static ContextDelegateFactory create(ResetPasswordModule module,
      Provider<ResetPasswordFragment> fragmentProvider) {
    return new ContextDelegateFactory(module, fragmentProvider);
  }

  public static ContextDelegate provideContextDelegate(ResetPasswordModule instance,
      ResetPasswordFragment fragment) {
    // A null result from provideContextDelegate is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideContextDelegate(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
