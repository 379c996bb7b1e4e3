/*
 * Declares a Dagger Android injector for LoginActivity together with its factory interface.
 */
package com.melvarel.managerapp.v3.component.login;

import dagger.android.AndroidInjector;

public interface LoginActivityComponent extends AndroidInjector<LoginActivity> {

    interface LoginActivityComponentBuilder extends AndroidInjector.Factory<LoginActivity> {
    }

}
