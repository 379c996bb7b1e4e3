/*
 * Builds the search screen's component from a fragment. The factory wraps the fragment in a
 * private implementation that gets its dialog manager from the host activity and its shared
 * dependencies from the application's component. The state view and extra handler are each built
 * once, on first use. The store view model comes from ViewModelProvider on each access, which
 * returns the fragment's existing instance after the first.
 */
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

    /**
     * The fragment must already be attached to an AppCompatActivity whose application is a
     * ManagerApplication; otherwise requireActivity or one of the casts throws while the component
     * is built.
     */
    private class SearchFragmentView(fragment: WeatherChargeSearchFragment)
        : ScreenComponent.FragmentScreenComponentImpl<SearchState>(
            fragment,
            DialogManager.create(fragment.activity as AppCompatActivity),
            (fragment.requireActivity().application as ManagerApplication).component
        ), SearchComponent {
        override val store : StateView by lazy {
            StateView(contextDelegate, preferenceStore, progressDialogManager)
        }
        override val effects : ExtraHandler by lazy {
            ExtraHandler(contextDelegate, preferenceStore, dialogManager2, dispatcher, lifecycleProvider, sessionService)
        }
        // Looked up from the provider on every access.
        override val storeLazy: StoreCore<GlobalState<SearchState>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(WeatherChargeSearchViewModel::class.java)

    }
}
