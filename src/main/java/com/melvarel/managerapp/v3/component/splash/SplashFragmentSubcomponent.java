/*
 * Declares the Dagger Android injector for SplashFragment together with the factory type that
 * produces it.
 */
package com.melvarel.managerapp.v3.component.splash;

import dagger.android.AndroidInjector;

public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {
   public interface Builder extends AndroidInjector.Factory<SplashFragment> {
   }
}
