/*
 * Builds the screen component for the weather charge result fragment. ViewModelBinder exposes two
 * views of the store. storeLazy fetches WeatherChargeResultViewModel through ViewModelProvider,
 * which keeps one instance per fragment scope. store returns the StateView, which is made once per
 * binder on first access. Callers get an instance only through Factory.create.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface WeatherChargeResultComponent : ScreenComponent<State> {

    private class ViewModelBinder(fragment: WeatherChargeResultFragment) : ScreenComponent.FragmentScreenComponentImpl<State>(
            fragment,
            DialogManager.create(fragment.activity as AppCompatActivity),
            (fragment.requireActivity().application as ManagerApplication).component
    ), WeatherChargeResultComponent {

        /**
         * Lazy, so every read of store on one binder returns the same StateView.
         */
        private val stateView by lazy {
            StateView(contextDelegate, preferenceStore, progressDialogManager)
        }

        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(WeatherChargeResultViewModel::class.java)

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView
    }

    companion object Factory {
        fun create(fragment: WeatherChargeResultFragment): WeatherChargeResultComponent = ViewModelBinder(fragment)
    }
}
