package com.melvarel.managerapp.v3.component.weathercharge.search

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface SearchComponent : ScreenComponent<SearchState> {
    companion object SearchComponentFactory {
        fun create(fragment: WeatherChargeSearchFragment) : SearchComponent = SearchFragmentView(fragment)
    }

    private class SearchFragmentView(fragment: WeatherChargeSearchFragment)
        : ScreenComponent.FragmentScreenComponentImpl<SearchState>(
            fragment,
            DialogManager.factory.create(fragment.activity as AppCompatActivity),
            (fragment.requireActivity().application as ManagerApplication).appComponent()
        ), SearchComponent {
        override val stateView : StateView by lazy {
            StateView(contextDelegate(), stringProvider(), progressDialogManager())
        }
        override val extraHandler : ExtraHandler by lazy {
            ExtraHandler(contextDelegate(), stringProvider(), dialogManager(), toaster(), rxLifecycleProvider(), accountManager())
        }
        // Looked up from the provider on every access.
        override val store: StoreCore<GlobalState<SearchState>>
            get() = ViewModelProvider(fragment(), viewModelFactory()).get(WeatherChargeSearchViewModel::class.java)

    }
}
