/*
 * Assembles the find-password screen's collaborators behind one interface. A StateView serves as
 * the render-side store, an ExtraHandler serves as the effects store, and a FindPasswordViewModel
 * from ViewModelProvider holds the state core. The fragment obtains everything through
 * createDelegate and then reads store, effects and storeLazy to wire them together.
 */
package com.melvarel.managerapp.v3.component.findpassword

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentFindPasswordBinding
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ViewModelFactory
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface FindPasswordDelegate : ScreenComponent<Unit> {

    private class FindPasswordDelegateImpl(
        fragment: FindPasswordFragment,
        binding: FragmentFindPasswordBinding,
        private val app: ApplicationComponent = (fragment.requireActivity().application as ManagerApplication).component
    ) : ScreenComponent.FragmentScreenComponentImpl<Unit>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        app
    ), FindPasswordDelegate {

        /**
         * The StateView is created lazily on the first read of store and reused afterwards, so it
         * holds one binding and one set of listeners.
         */
        private val stateViewLazy = lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                remoteConfig,
                binding
            )
        }
        override val store: LifecycleSubscriberStore<GlobalState<Unit>>
            get() = stateViewLazy.value

        /**
         * The provider is rebuilt on each read, but ViewModelProvider returns the instance already
         * kept for this fragment. Repeated reads therefore share one ViewModel, which also
         * survives configuration changes.
         */
        override val storeLazy: StoreCore<GlobalState<Unit>>
            get() = ViewModelProvider(fragment, ViewModelFactory(app)).get(FindPasswordViewModel::class.java)

        /**
         * Like the StateView, the ExtraHandler is built once on first access and then reused.
         */
        private val extraHandlerLazy = lazy {
            ExtraHandler(
                contextDelegate,
                preferenceStore,
                dialogManager2,
                dispatcher,
                lifecycleProvider,
                sessionService
            )
        }
        override val effects: LifecycleStore
            get() = extraHandlerLazy.value

    }

    companion object {
        /**
         * This is the only way to get an instance, because the implementation class is private.
         */
        fun createDelegate(fragment: FindPasswordFragment, binding: FragmentFindPasswordBinding): FindPasswordDelegate {
            return FindPasswordDelegateImpl(fragment, binding)
        }
    }
}
