package com.melvarel.managerapp.v3.component.main.orderlist

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.OrderListBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.lastmile.common.base.ConnectivityViewModel
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface OrderListComponent : ScreenComponent<OrderListState> {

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

    private class OrderListComponentImpl(
        fragment: OrderListFragment,
        dialogManager: DialogManager,
        binding: OrderListBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<OrderListState>(
        fragment,
        dialogManager,
        (fragment.requireActivity().application as ManagerApplication).graph()
    ), OrderListComponent {

        private val stateView by lazy {
            StateView(context, preferenceStore, dispatcher, eventBus, sessionService, networkClient, binding)
        }

        private val busEventHandlerLazy by lazy {
            BusEventHandler(context, eventBus, accountService)
        }

        private val tabStateViewLazy by lazy {
            TabStateView(context, binding)
        }

        private val extraHandler by lazy {
            ExtraHandler(context, preferenceStore, dialogManager, router, stringProvider, sessionService)
        }

        override val store: LifecycleSubscriberStore<GlobalState<OrderListState>>
            get() = stateView

        override val effects: BaseReduxExtraHandler
            get() = extraHandler

        override val storeLazy: ConnectivityViewModel<OrderListState>
            get() = ViewModelProvider(fragment, appRouter).get(OrderListViewModel::class.java)

        override val busEventHandler: BusEventHandler
            get() = busEventHandlerLazy

        override val tabStateView: TabStateView
            get() = tabStateViewLazy
    }
}
