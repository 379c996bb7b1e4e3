/*
 * Declares the Dagger Android injector for SplashActivity together with the factory type that
 * produces it.
 */
package com.melvarel.managerapp.v3.component.splash;

import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
   public interface Builder extends AndroidInjector.Factory<SplashActivity> {
   }
}
