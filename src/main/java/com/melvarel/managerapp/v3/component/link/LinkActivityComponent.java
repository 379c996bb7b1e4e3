/*
 * Declares a Dagger Android injector for LinkActivity together with its factory interface.
 */
package com.melvarel.managerapp.v3.component.link;

import dagger.android.AndroidInjector;

public interface LinkActivityComponent extends AndroidInjector<LinkActivity> {

    interface LinkActivityComponentBuilder extends AndroidInjector.Factory<LinkActivity> {
    }

}
