/*
 * Builds the dependency component for the two password-change screens and picks the state view and
 * effect handler by fragment type. The ViewModel behind storeLazy holds the store core. The store
 * renders state, and effects runs side work. Both are created lazily on first access.
 */
package com.melvarel.managerapp.v3.component.changepassword

import net.fenvinex.android.architecture.redux.GlobalState
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ViewModelFactory
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface ChangePasswordComponent : ScreenComponent<Unit> {
  /**
   * The default app argument calls requireActivity, so create may only run once the fragment is
   * attached to an activity.
   */
  private class ComponentImpl(
    fragment: ChangePasswordBaseFragment,
    private val app: ApplicationComponent = (fragment.requireActivity().application as ManagerApplication).component
  ) :
    ScreenComponent.FragmentScreenComponentImpl<Unit>(
      fragment,
      DialogManager.create(fragment.activity as AppCompatActivity),
      app,
    ),
    ChangePasswordComponent {
    /**
     * This is a getter, not a cached value: each access asks ViewModelProvider, which returns the
     * same ChangePasswordViewModel for as long as this fragment's ViewModelStore lives.
     */
    override val storeLazy: StoreCore<GlobalState<Unit>>
      get() = ViewModelProvider(fragment, ViewModelFactory(app)).get(ChangePasswordViewModel::class.java) as StoreCore<GlobalState<Unit>>

    /**
     * A ChangePasswordFragment gets the plain change-password view, and any other
     * ChangePasswordBaseFragment gets the required-change view.
     */
    override val store: LifecycleSubscriberStore<GlobalState<Unit>> by lazy {
      if (fragment is ChangePasswordFragment) {
        ChangePasswordStateView(contextDelegate, preferenceStore, progressDialogManager)
      } else {
        PasswordChangeRequiredStateView(contextDelegate, preferenceStore, progressDialogManager)
      }
    }

    override val effects: LifecycleStore by lazy {
      // Only a PasswordChangeRequiredFragment supplies a next route, so the handler receives null
      // on the plain screen.
      ExtraHandler(
        contextDelegate,
        preferenceStore,
        dialogManager2,
        dispatcher,
        lifecycleProvider,
        sessionService,
        (fragment as? PasswordChangeRequiredFragment)?.args?.next
      )
    }
  }

  companion object {
    fun create(fragment: ChangePasswordBaseFragment): ChangePasswordComponent {
      return ChangePasswordComponent.ComponentImpl(fragment)
    }
  }
}
