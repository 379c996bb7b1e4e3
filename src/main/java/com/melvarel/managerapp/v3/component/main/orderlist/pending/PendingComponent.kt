/*
 * Builds the pending-orders screen component. The public factory returns a private implementation
 * built on the fragment screen base, with the app-wide component taken from the fragment's
 * activity application. The store is a lazily built StateView cast to a lifecycle subscriber
 * store. storeLazy asks a fragment-scoped ViewModelProvider for the list view model.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.PendingOrderListBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface PendingComponent :
    ScreenComponent<State> {

    companion object {
        /**
         * This is the only way to get an instance, because Impl is private.
         */
        fun create(
            fragment: PendingOrdersFragment,
            dialogManager: DialogManager,
            binding: PendingOrderListBinding
        ): PendingComponent {
            return Impl(fragment, dialogManager, binding)
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so create must be called after
     * attachment.
     */
    private class Impl(
        fragment: PendingOrdersFragment,
        dialogManager: DialogManager,
        binding: PendingOrderListBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment, dialogManager,
        (fragment.requireActivity().application as ManagerApplication).component
    ),
        PendingComponent {
        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView as LifecycleSubscriberStore<GlobalState<State>>
        override val storeLazy: StoreCore<GlobalState<State>>
            get() {
                // The provider is scoped to the fragment, so repeated reads return the same view
                // model while that fragment lives.
                return ViewModelProvider(fragment, viewModelFactory)
                    .get(PendingOrderListViewModel::class.java) as StoreCore<GlobalState<State>>
            }

        /**
         * Lazy, so the view is built on first store access using the base class's services, and is
         * then reused.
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
    }
}
