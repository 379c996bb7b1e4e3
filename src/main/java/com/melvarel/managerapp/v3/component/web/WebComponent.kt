/*
 * Builds the dependency component for WebFragment. create wraps the fragment in WebComponentImpl,
 * which hands a DialogManager for the host activity and the application-level component up to
 * FragmentScreenComponentImpl. The component exposes a StateView as its lifecycle-bound store, the
 * WebViewModel as the state core, and a SafeActivityStarter for the same activity. The constructor
 * casts the host activity to AppCompatActivity and its application to ManagerApplication, so the
 * fragment must already be attached when create is called.
 */
package com.melvarel.managerapp.v3.component.web

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.SafeActivityStarter

interface WebComponent : ScreenComponent<State> {

    val activityStarter: SafeActivityStarter

    companion object WebComponentFactory {

        fun create(fragment: WebFragment): WebComponent {
            return WebComponentImpl(fragment)
        }

    }

    class WebComponentImpl(
        fragment: WebFragment
    ) : ScreenComponent.FragmentScreenComponentImpl<State>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        (fragment.requireActivity().application as ManagerApplication).component
    ), WebComponent {

        @Suppress("unchecked_cast")
        override val store: LifecycleSubscriberStore<GlobalState<State>> by lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                activityStarter,
                fragment.backPressedCallback
            ) as LifecycleSubscriberStore<GlobalState<State>>
        }

        @Suppress("unchecked_cast")
        override val storeLazy: StoreCore<GlobalState<State>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(WebViewModel::class.java) as StoreCore<GlobalState<State>>

        override val activityStarter: SafeActivityStarter by lazy { SafeActivityStarter(fragment.activity as AppCompatActivity) }

    }

}
