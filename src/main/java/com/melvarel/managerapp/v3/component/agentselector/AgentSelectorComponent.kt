/*
 * Builds the agent selector's screen component from a fragment and its binding. It passes a dialog
 * manager for the hosting activity and the application component to the shared fragment base. The
 * view-facing store is a lazily built StateView. The store core is the AgentSelectorViewModel kept
 * by the fragment's ViewModelProvider.
 */
package com.melvarel.managerapp.v3.component.agentselector

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AgentSelectorFragmentBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface AgentSelectorComponent : ScreenComponent<State> {
    companion object Factory {
        fun create(fragment: AgentSelectorFragment, binding: AgentSelectorFragmentBinding): AgentSelectorComponent {
            return Impl(fragment, binding)
        }
    }

    private class Impl(
        fragment: AgentSelectorFragment,
        binding: AgentSelectorFragmentBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        (fragment.requireActivity().application as ManagerApplication).component
    ), AgentSelectorComponent {
        /**
         * Built on first access to store, so the binding and base-class services are used only
         * once the component exists.
         */
        private val stateViewLazy: Lazy<StateView> = lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                binding
            )
        }

        override val store: LifecycleSubscriberStore<GlobalState<State>>
            get() = stateViewLazy.value

        override val storeLazy: StoreCore<GlobalState<State>>
            get() {
                // Every access asks the provider again, which hands back the view model already
                // kept for this fragment rather than a new one.
                return ViewModelProvider(
                    fragment,
                    viewModelFactory
                )[AgentSelectorViewModel::class.java]
            }
    }
}
