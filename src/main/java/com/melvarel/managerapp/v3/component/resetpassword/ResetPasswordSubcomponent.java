/*
 * Declares the AndroidInjector for ResetPasswordFragment, with a nested Builder as its factory.
 */
package com.melvarel.managerapp.v3.component.resetpassword;

import dagger.android.AndroidInjector;

public interface ResetPasswordSubcomponent extends AndroidInjector<ResetPasswordFragment> {

  interface Builder extends AndroidInjector.Factory<ResetPasswordFragment> {
  }

}
