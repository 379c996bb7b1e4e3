package com.melvarel.managerapp.v3.component.weathercharge.result

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface WeatherChargeResultComponent : ScreenComponent<WeatherChargeState> {

    private class ViewModelBinder(fragment: WeatherChargeResultFragment) : ScreenComponent.FragmentScreenComponentImpl<WeatherChargeState>(
            fragment,
            DialogManager.factory.create(fragment.activity as AppCompatActivity),
            (fragment.requireActivity().application as ManagerApplication).viewModelFactory
    ), WeatherChargeResultComponent {

        private val stateView by lazy {
            StateView(contextDelegate, stringProvider, progressDialogManager)
        }

        override fun getStoreLazy(): StoreCore<GlobalState<WeatherChargeState>> =
                ViewModelProvider(fragment, defaultFactory).get(WeatherChargeResultViewModel::class.java)

        override fun getStore(): LifecycleSubscriberStore<GlobalState<WeatherChargeState>> = stateView
    }

    companion object Factory {
        fun create(fragment: WeatherChargeResultFragment): WeatherChargeResultComponent = ViewModelBinder(fragment)
    }
}
