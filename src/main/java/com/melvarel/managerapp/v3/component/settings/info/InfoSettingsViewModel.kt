/*
 * Holds the agreement load state for the info settings screen and fetches informed agreements from
 * AgreementApi. A load starts when the view model is created and can be requested again later.
 * execute maps the request's progress into agreementAsync, first Loading and then Success or Fail,
 * which the fragment renders. MvRx builds instances through the companion, which delegates to the
 * fragment's injected assisted factory.
 */
package com.melvarel.managerapp.v3.component.settings.info

import app.lib.android.ui.base.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.service.AgreementApi
import io.reactivex.android.schedulers.AndroidSchedulers

class InfoSettingsViewModel @AssistedInject constructor(
        @Assisted initialState: State,
        private val agreementService: AgreementApi
) : BaseViewModel<State>(initialState) {

    init {
        // Starts fetching at construction, so a new screen loads without the fragment asking.
        loadAgreements()
    }

    /**
     * withState reads the current state, so a retry or reload during a load does not start a
     * second request.
     */
    fun loadAgreements() = withState { state ->
        // Avoid loading twice
        if (state.agreementAsync is Loading) return@withState

        agreementService
                .getInformedAgreements()
                .observeOn(AndroidSchedulers.mainThread())
                .execute { copy(agreementAsync = it) }
    }

    @AssistedInject.Factory
    interface ViewModelFactory {
        fun create(initialState: State): InfoSettingsViewModel
    }

    companion object Companion : MvRxViewModelFactory<InfoSettingsViewModel, State> {
        override fun create(viewModelContext: ViewModelContext, state: State): InfoSettingsViewModel {
            // Both casts assume the view model is only requested from InfoSettingsFragment; any
            // other host throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment as InfoSettingsFragment
            return fragment.viewModelFactory.create(state)
        }
    }
}
