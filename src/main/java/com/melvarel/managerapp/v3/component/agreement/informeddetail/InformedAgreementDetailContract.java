/*
 * Dagger-Android injector for InformedAgreementDetailFragment, with a nested factory type that
 * creates one injector per fragment instance.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail;

import dagger.android.AndroidInjector;

public interface InformedAgreementDetailContract
        extends AndroidInjector<InformedAgreementDetailFragment> {

    interface ViewModelFactory extends AndroidInjector.Factory<InformedAgreementDetailFragment> {
    }
}
