/*
 * Dagger-Android injector for LoginAgreementFragment, with a nested factory type that builds one
 * per fragment.
 */
package com.melvarel.managerapp.v3.component.agreement.login;

import dagger.android.AndroidInjector;

public interface LoginAgreementContract extends AndroidInjector<LoginAgreementFragment> {

    interface ViewModelFactory extends AndroidInjector.Factory<LoginAgreementFragment> { }
}
