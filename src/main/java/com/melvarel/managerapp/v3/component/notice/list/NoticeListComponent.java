/*
 * Dagger Android injector for NoticeListFragment, whose nested factory type creates an injector
 * from a fragment instance.
 */
package com.melvarel.managerapp.v3.component.notice.list;

import dagger.android.AndroidInjector;

public interface NoticeListComponent extends AndroidInjector<NoticeListFragment> {
  interface NoticeListComponentBuilder extends AndroidInjector.Factory<NoticeListFragment> {}
}
