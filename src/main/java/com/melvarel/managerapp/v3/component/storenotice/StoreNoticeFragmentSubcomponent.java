/*
 * Declares the Dagger Android injector for StoreNoticeFragment together with the factory type that
 * produces it.
 */
package com.melvarel.managerapp.v3.component.storenotice;

import dagger.android.AndroidInjector;

public interface StoreNoticeFragmentSubcomponent extends AndroidInjector<StoreNoticeFragment> {
   public interface Builder extends AndroidInjector.Factory<StoreNoticeFragment> {
   }
}
