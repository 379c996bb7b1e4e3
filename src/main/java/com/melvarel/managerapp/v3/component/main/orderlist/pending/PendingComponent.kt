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
    ScreenComponent<PendingState> {

    companion object {
        fun create(
            fragment: PendingOrdersFragment,
            dialogManager: DialogManager,
            binding: PendingOrderListBinding
        ): PendingComponent {
            return Impl(fragment, dialogManager, binding)
        }
    }

    private class Impl(
        fragment: PendingOrdersFragment,
        dialogManager: DialogManager,
        binding: PendingOrderListBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<PendingState>(
        fragment, dialogManager,
        (fragment.requireActivity().application as ManagerApplication).appComponent()
    ),
        PendingComponent {
        override val store: LifecycleSubscriberStore<GlobalState<PendingState>>
            get() = stateView as LifecycleSubscriberStore<GlobalState<PendingState>>
        override val storeLazy: StoreCore<GlobalState<PendingState>>
            get() {
                return ViewModelProvider(fragment, viewModelFactory)
                    .get(PendingOrderListViewModel::class.java) as StoreCore<GlobalState<PendingState>>
            }

        private val stateView by lazy {
            StateView(
                contextDelegate,
                stringProvider,
                progressDialogManager,
                localConfig,
                remoteConfig,
                bus,
                fragment,
                binding
            )
        }
    }
}
