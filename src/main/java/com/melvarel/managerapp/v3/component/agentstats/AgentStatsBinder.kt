/*
 * Sets up the agent stats screen. createBinder returns a private implementation that passes three
 * things to the shared fragment screen base: the fragment, a dialog manager built from its
 * activity, and the application component. The AgentStatsViewModel serves as the state store, and
 * a StateView built from the fragment binding serves as the lifecycle subscriber store.
 */
package com.melvarel.managerapp.v3.component.agentstats

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent

import app.ui.binding.FragmentAgentStatsBinding

import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface AgentStatsBinder
    : ScreenComponent<State> {

    // The fragment's activity must be an attached AppCompatActivity when the binder is created,
    // because of the cast and requireActivity.
    private class AgentStatsBinderImpl constructor(fragment: AgentStatsFragment,
                                                   binding: FragmentAgentStatsBinding)
        : ScreenComponent.FragmentScreenComponentImpl<State>(fragment,
            DialogManager.create(fragment.activity as AppCompatActivity),
            (fragment.requireActivity().application as ManagerApplication).component
    ), AgentStatsBinder {

        /**
         * Not cached. Each read goes through ViewModelProvider, which returns the same view model
         * for as long as the fragment's ViewModelStore lives.
         */
        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, viewModelFactory)
                    .get(AgentStatsViewModel::class.java)

        /**
         * Built on first access, so the base-class values it reads are taken at that time.
         */
        override val store: LifecycleSubscriberStore<GlobalState<State>> by lazy {
            StateView(contextDelegate, preferenceStore, progressDialogManager, binding)
        }
    }

    companion object Factory {
        fun createBinder(fragment: AgentStatsFragment,
                         binding: FragmentAgentStatsBinding): AgentStatsBinder {
            return AgentStatsBinderImpl(fragment, binding)
        }
    }
}
