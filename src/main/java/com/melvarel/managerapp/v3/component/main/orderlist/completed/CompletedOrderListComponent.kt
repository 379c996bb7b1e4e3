/*
 * Builds the screen component for the completed-order list. The factory creates a private
 * implementation bound to a fragment, its dialog manager and its view binding. The implementation
 * extends FragmentScreenComponentImpl and takes its dependencies from the ManagerApplication
 * component. It exposes two stores: a view-side store backed by a lazily built StateView, and a
 * view-model store fetched through ViewModelProvider.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentCompletedOrderListBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ScreenComponent.FragmentScreenComponentImpl
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface CompletedOrderListComponent : ScreenComponent<CompletedState> {

    companion object Factory {

        fun create(
            fragment: CompletedOrderListFragment,
            dialogManager: DialogManager,
            binding: FragmentCompletedOrderListBinding,
        ): CompletedOrderListComponent =
            CompletedOrderListComponent.Impl(
                fragment = fragment,
                dialogManager = dialogManager,
                binding = binding,
            )
    }

    private class Impl(
        fragment: CompletedOrderListFragment,
        dialogManager: DialogManager,
        binding: FragmentCompletedOrderListBinding,
    ) : FragmentScreenComponentImpl<CompletedState>(
        fragment,
        dialogManager,
        (fragment.requireActivity().application as ManagerApplication).component,
    ), CompletedOrderListComponent {

        /**
         * Built on the first read of store, so the inherited dependencies and the binding given at
         * creation must be ready by then.
         */
        private val stateViewLazy: Lazy<StateView> = lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                appPreferences,
                remoteConfig,
                bus,
                fragment,
                binding,
            )
        }

        /**
         * Delegates to the Lazy, so store is the StateView instance itself.
         */
        override val store: LifecycleSubscriberStore<GlobalState<CompletedState>> by stateViewLazy

        /**
         * A getter rather than a stored value: each read asks ViewModelProvider, which hands back
         * the same CompletedOrderListViewModel for this fragment for as long as the view model
         * lives. That lets its state outlast configuration changes.
         */
        override val storeLazy: StoreCore<GlobalState<CompletedState>>
            get() = ViewModelProvider(
                fragment,
                viewModelFactory,
            ).get(CompletedOrderListViewModel::class.java)
    }
}
