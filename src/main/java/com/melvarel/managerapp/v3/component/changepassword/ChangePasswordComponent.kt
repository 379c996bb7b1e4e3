package com.melvarel.managerapp.v3.component.changepassword

import net.fenvinex.android.architecture.redux.GlobalState
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface ChangePasswordComponent : ScreenComponent<Unit> {
  private class ComponentImpl(fragment: ChangePasswordBaseFragment) :
    BaseComponentImpl<Unit>(
      fragment,
      DialogManager.create(fragment.activity as AppCompatActivity),
      (fragment.requireActivity().application as ManagerApplication).applicationComponent,
    ),
    ChangePasswordComponent {
    override val storeLazy: StoreCore<GlobalState<Unit>>
      get() = ViewModelProvider(fragment, appRouter).get(ChangePasswordViewModel::class.java) as StoreCore<GlobalState<Unit>>

    override val stateView: LifecycleSubscriberStore<GlobalState<Unit>> by lazy {
      if (fragment is ChangePasswordFragment) {
        ChangePasswordStateView(contextDelegate, preferenceStore, lifecycleOwner)
      } else {
        PasswordChangeRequiredStateView(contextDelegate, preferenceStore, lifecycleOwner)
      }
    }

    override val effects: LifecycleStore by lazy {
      ExtraHandler(
        contextDelegate,
        preferenceStore,
        dialogManager,
        dispatcher,
        lifecycleProvider,
        sessionService
      )
    }
  }

  companion object {
    fun create(fragment: ChangePasswordBaseFragment): ChangePasswordComponent {
      return ChangePasswordComponent.ComponentImpl(fragment)
    }
  }
}
