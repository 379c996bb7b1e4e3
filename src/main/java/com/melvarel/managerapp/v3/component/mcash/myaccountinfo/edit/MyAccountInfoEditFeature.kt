package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.McashMyInfoEditBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface MyAccountInfoEditFeature : ScreenComponent<State> {

    private class MyAccountInfoEditFeatureImpl(
        fragment: MyAccountInfoEditFragment,
        binding: McashMyInfoEditBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment = fragment,
        dialogManager = fragment.dialogManager,
        logger = fragment.application.logger
    ), MyAccountInfoEditFeature {

        private val stateView: Lazy<StateView> = lazy {
            StateView(
                screenDispatcher = screenDispatcher,
                stateRenderer = stateRenderer,
                navigator = navigator,
                state = state,
                binding = binding
            )
        }

        private val extraHandler: Lazy<ExtraHandler> = lazy {
            ExtraHandler(
                screenDispatcher = screenDispatcher,
                stateRenderer = stateRenderer,
                screenDisposables = screenDisposables,
                state = state,
                eventSubscriber = eventSubscriber,
                eventEmitter = eventEmitter,
                binding = binding
            )
        }

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView.value

        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, viewModelFactory)
                .get(McashMyAccountInfoEditViewModel::class.java)

        override val effects: LifecycleStore
            get() = extraHandler.value

        companion object {

            private inline val MyAccountInfoEditFragment.dialogManager: DialogManager
                get() = DialogManager.factory.create(activity as AppCompatActivity)

            private inline val MyAccountInfoEditFragment.application: ManagerApplication
                get() = requireActivity().application as ManagerApplication
        }
    }

    companion object {

        fun create(
            fragment: MyAccountInfoEditFragment,
            binding: McashMyInfoEditBinding
        ): MyAccountInfoEditFeature = MyAccountInfoEditFeatureImpl(fragment, binding)
    }
}
