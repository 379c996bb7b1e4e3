/*
 * Dagger Android injector for OrderDetailFragment, whose nested factory type creates an injector
 * from a fragment instance.
 */
package com.melvarel.managerapp.v3.component.orderdetail;

import dagger.android.AndroidInjector;

public interface OrderDetailComponent extends AndroidInjector<OrderDetailFragment> {

  interface OrderDetailComponentBuilder extends AndroidInjector.Factory<OrderDetailFragment> {}
}
