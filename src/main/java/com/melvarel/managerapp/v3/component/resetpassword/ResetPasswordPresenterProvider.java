/*
 * Holds only a static method that asks ResetPasswordModule.provideViewModel for the fragment's
 * view model and rejects a null result with a NullPointerException.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import com.melvarel.managerapp.v3.base.ViewModelFactory;
import dagger.internal.Preconditions;

public final class ResetPasswordPresenterProvider {
  public static ResetPasswordViewModel providePresenter(ResetPasswordModule instance,
      ResetPasswordFragment fragment, ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNull(instance.provideViewModel(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
