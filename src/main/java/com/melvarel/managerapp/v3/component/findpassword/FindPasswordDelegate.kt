package com.melvarel.managerapp.v3.component.findpassword

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentFindPasswordBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface FindPasswordDelegate : ScreenComponent<Unit> {

    private class FindPasswordDelegateImpl(
        fragment: FindPasswordFragment,
        binding: FragmentFindPasswordBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<Unit>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        (fragment.requireActivity().application as ManagerApplication).serviceLocator
    ), FindPasswordDelegate {

        private val stateViewLazy = lazy {
            StateView(
                contextDelegate,
                stringProvider,
                progressDialogManager,
                remoteConfig,
                binding
            )
        }
        override fun getStore(): LifecycleSubscriberStore<GlobalState<Unit>> {
            return stateViewLazy.value as LifecycleSubscriberStore<GlobalState<Unit>>
        }

        override fun getStoreLazy(): StoreCore<GlobalState<Unit>> {
            return ViewModelProvider(fragment, viewModelFactory).get(FindPasswordViewModel::class.java) as StoreCore<GlobalState<Unit>>
        }

        private val extraHandlerLazy = lazy {
            ExtraHandler(
                contextDelegate,
                stringProvider,
                dialogManager,
                toaster,
                rxLifecycleProvider,
                accountManager
            )
        }
        override fun getEffects(): LifecycleStore {
            return extraHandlerLazy.value as LifecycleStore
        }

    }

    companion object {
        fun createDelegate(fragment: FindPasswordFragment, binding: FragmentFindPasswordBinding): FindPasswordDelegate {
            return FindPasswordDelegateImpl(fragment, binding)
        }
    }
}
