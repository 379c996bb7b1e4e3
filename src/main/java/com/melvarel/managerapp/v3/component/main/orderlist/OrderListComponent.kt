/*
 * Builds the order list screen's collaborators from the fragment, a dialog manager and the view
 * binding, and takes shared services from the application's component. Each collaborator is
 * created on first access and then reused, so store, effects, busEventHandler and tabStateView
 * keep returning the same objects. The state store comes from a ViewModelProvider scoped to the
 * fragment.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.OrderListBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface OrderListComponent : ScreenComponent<State> {

    val busEventHandler: BusEventHandler

    val tabStateView: TabStateView

    companion object Factory {
        fun create(
            fragment: OrderListFragment,
            dialogManager: DialogManager,
            binding: OrderListBinding
        ): OrderListComponent {
            return OrderListComponentImpl(fragment, dialogManager, binding)
        }
    }

    /**
     * The fragment must be attached to an activity, because requireActivity throws otherwise, and
     * the application must be a ManagerApplication, or the cast fails.
     */
    private class OrderListComponentImpl(
        fragment: OrderListFragment,
        dialogManager: DialogManager,
        binding: OrderListBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment,
        dialogManager,
        (fragment.requireActivity().application as ManagerApplication).component
    ), OrderListComponent {

        /**
         * This StateView is also what store returns.
         */
        private val stateView by lazy {
            StateView(contextDelegate, preferenceStore, progressDialogManager, bus, sessionService, settingsStore, binding)
        }

        private val busEventHandlerLazy by lazy {
            BusEventHandler(contextDelegate, bus, remoteConfig)
        }

        private val tabStateViewLazy by lazy {
            TabStateView(contextDelegate, binding)
        }

        /**
         * This ExtraHandler is also what effects returns.
         */
        private val extraHandler by lazy {
            ExtraHandler(contextDelegate, preferenceStore, dialogManager, dispatcher, lifecycleProvider, sessionService)
        }

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView

        override val effects: LifecycleStore
            get() = extraHandler

        /**
         * A getter rather than a stored field, so each read asks ViewModelProvider again and gets
         * the same OrderListViewModel for this fragment.
         */
        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(OrderListViewModel::class.java)

        override val busEventHandler: BusEventHandler
            get() = busEventHandlerLazy

        override val tabStateView: TabStateView
            get() = tabStateViewLazy
    }
}
