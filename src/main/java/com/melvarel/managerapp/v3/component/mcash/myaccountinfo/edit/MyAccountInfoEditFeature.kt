/*
 * Assembles the edit screen's redux parts from a fragment and its binding. A rendering subscriber
 * is exposed as store, a side-effect handler as effects, and a ViewModel-backed state core as
 * storeLazy. The view and effect handlers are built lazily on first access and then reused, using
 * collaborators inherited from the fragment screen component base. The implementation is private,
 * so callers get an instance only through create.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.McashMyInfoEditBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ViewModelFactory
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
        applicationInject = fragment.application.component
    ), MyAccountInfoEditFeature {

        /**
         * This is built once, on the first read of store, so the binding passed in must still be
         * live at that moment.
         */
        private val stateView: Lazy<StateView> = lazy {
            StateView(
                contextDelegate = contextDelegate,
                stringProvider = preferenceStore,
                progressDialogManager = progressDialogManager,
                binding = binding
            )
        }

        private val extraHandler: Lazy<ExtraHandler> = lazy {
            ExtraHandler(
                contextDelegate = contextDelegate,
                stringProvider = preferenceStore,
                dialogManager = dialogManager2,
                toaster = dispatcher,
                rxLifecycleProvider = lifecycleProvider,
                accountManager = sessionService,
                binding = binding
            )
        }

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView.value

        /**
         * This is a getter, not a cached value. Each read asks ViewModelProvider, which returns
         * the same McashMyAccountInfoEditViewModel within this fragment's scope, so the state
         * outlives configuration changes.
         */
        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, ViewModelFactory(this))
                .get(McashMyAccountInfoEditViewModel::class.java)

        override val effects: LifecycleStore
            get() = extraHandler.value

        companion object {

            /**
             * A new DialogManager is created on every access, and the cast requires the fragment
             * to be hosted by an AppCompatActivity.
             */
            private inline val MyAccountInfoEditFragment.dialogManager: DialogManager
                get() = DialogManager.create(activity as AppCompatActivity)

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
