/*
 * Dagger Android injector for NoticeDetailFragment, whose nested factory type creates an injector
 * from a fragment instance.
 */
package com.melvarel.managerapp.v3.component.notice.detail;

import dagger.android.AndroidInjector;

public interface NoticeDetailComponent extends AndroidInjector<NoticeDetailFragment> {
  interface NoticeDetailComponentBuilder extends AndroidInjector.Factory<NoticeDetailFragment> {}
}
