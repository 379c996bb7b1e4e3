/*
 * Declares a Dagger Android injector for LoginFragment together with its factory interface.
 */
package com.melvarel.managerapp.v3.component.login;

import dagger.android.AndroidInjector;

public interface LoginScreenComponent extends AndroidInjector<LoginFragment> {

    interface LoginScreenComponentBuilder extends AndroidInjector.Factory<LoginFragment> {
    }

}
