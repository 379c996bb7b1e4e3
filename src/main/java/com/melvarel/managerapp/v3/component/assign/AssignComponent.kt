/*
 * Builds the component for the assign screen, giving the ScreenComponent base a state subscriber,
 * an effect handler and a store backed by the view model. StateView and ExtraHandler are created
 * lazily on first access and then reused. storeLazy goes through ViewModelProvider on every read,
 * which hands back the AssignViewModel the fragment already holds, so state lasts as long as that
 * view model does.
 */
package com.melvarel.managerapp.v3.component.assign

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentAssignBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface AssignComponent : ScreenComponent<State> {

    /**
     * The constructor casts the host activity to AppCompatActivity and the application to
     * ManagerApplication, so it throws if either has another type; requireActivity also throws
     * when the fragment has no activity.
     */
    private class AssignComponentImpl(
        fragment: AssignFragment,
        binding: FragmentAssignBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        (fragment.requireActivity().application as ManagerApplication).component
    ), AssignComponent {

        /**
         * Built on the first read of store and reused after that, so every subscriber shares one
         * StateView tied to the binding passed to create.
         */
        private val stateView3: LifecycleSubscriberStore<GlobalState<State>> by lazy {
            StateView(
                contextDelegate, preferenceStore, progressDialogManager, binding
            )
        }

        private val extraHandler: LifecycleStore by lazy {
            ExtraHandler(
                contextDelegate,
                preferenceStore,
                dialogManager2,
                dispatcher,
                lifecycleProvider,
                sessionService
            )
        }

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateView3

        /**
         * Not cached here; each read asks ViewModelProvider, which creates the view model through
         * viewModelFactory only when none exists yet.
         */
        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, viewModelFactory)[AssignViewModel::class.java]

        override val effects: LifecycleStore
            get() = extraHandler
    }

    companion object {

        fun create(
            fragment: AssignFragment,
            binding: FragmentAssignBinding
        ): AssignComponent {
            return AssignComponentImpl(fragment, binding)
        }
    }
}
