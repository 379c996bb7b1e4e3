/*
 * Builds the screen component for the in-progress fragment and gives it two store views. The
 * fragment calls createComponent and then reads both properties. store returns one lazily built
 * StateView, which gets the dependencies inherited from FragmentScreenComponentImpl plus the
 * fragment and binding. storeLazy returns the InProgressOrderListViewModel scoped to the fragment.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.InProgressOrderListBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface InProgressComponent : ScreenComponent<State> {

    /**
     * Being private, this can only be created through createComponent; the application cast fails
     * with ClassCastException if it is not a ManagerApplication.
     */
    private class InProgressComponentImpl(
        fragment: InProgressFragment,
        dialogManager: DialogManager,
        binding: InProgressOrderListBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment,
        dialogManager,
        (fragment.requireActivity().application as ManagerApplication).component
    ), InProgressComponent {


        /**
         * Created on the first read of store and reused after that, so it keeps the binding passed
         * at construction.
         */
        private val stateView by lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                appPreferences,
                remoteConfig,
                bus,
                fragment,
                binding
            )
        }

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView

        /**
         * A new ViewModelProvider is made on each read, but get returns the view model already
         * stored for the fragment, so reads share one instance while the fragment lives.
         */
        override val storeLazy: StoreCore<GlobalState<State>>
            get() {
                val viewModelProvider =
                    ViewModelProvider(fragment, viewModelFactory)
                return viewModelProvider.get(InProgressOrderListViewModel::class.java)
            }
    }

    companion object {
        fun createComponent(
            fragment: InProgressFragment,
            dialogManager: DialogManager,
            binding: InProgressOrderListBinding
        ): InProgressComponent {
            return InProgressComponentImpl(fragment, dialogManager, binding)
        }
    }
}
