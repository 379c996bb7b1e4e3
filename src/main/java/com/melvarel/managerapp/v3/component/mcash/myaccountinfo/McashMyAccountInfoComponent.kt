/*
 * Builds the dependency holder for the account info screen. create wraps the fragment and its view
 * binding in a private implementation that takes shared services from the application-level
 * component. The state view, extra handler and bus event handler are each created lazily on first
 * access and then reused. The fragment reads store, effects and busEventHandler to register
 * lifecycle observers and to wire subscriptions to the view model returned by storeLazy.
 */
package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.McashMyInfoBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ViewModelFactory
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface McashMyAccountInfoComponent : ScreenComponent<State> {
  companion object {
    fun create(fragment: McashMyAccountInfoFragment, binding: McashMyInfoBinding): McashMyAccountInfoComponent {
      return ComponentImpl(fragment, binding)
    }
  }

  fun busEventHandler(): BusEventHandler

  /**
   * The superclass arguments cast the activity to AppCompatActivity and its application to
   * ManagerApplication, so constructing this fails with a ClassCastException under any other host.
   */
  private class ComponentImpl(fragment: McashMyAccountInfoFragment, private val binding: McashMyInfoBinding) :
    McashMyAccountInfoComponent,
    ScreenComponent.FragmentScreenComponentImpl<State>(
      fragment,
      DialogManager.create(fragment.requireActivity() as AppCompatActivity),
      (fragment.requireActivity().application as ManagerApplication).component
    ) {

    private val stateView by lazy {
      StateView(contextDelegate, preferenceStore, progressDialogManager, dispatcher, binding)
    }

    private val extraHandler by lazy {
      ExtraHandler(contextDelegate, preferenceStore, dialogManager2, dispatcher, lifecycleProvider, sessionService)
    }

    private val busEventHandlerInstance by lazy {
      BusEventHandler(contextDelegate, eventBus)
    }

    /**
     * Returns the single lazy StateView, so lifecycle registration and the state subscription in
     * the fragment reach the same object.
     */
    override val store: LifecycleSubscriberStore<GlobalState<State>>
      get() = stateView

    /**
     * Returns the single lazy ExtraHandler, which the fragment both observes for lifecycle and
     * subscribes to the store's actions.
     */
    override val effects: LifecycleStore
      get() = extraHandler

    /**
     * A new ViewModelProvider is built on each read, but it returns the view model already cached
     * for this fragment, so state survives configuration changes.
     */
    override val storeLazy: StoreCore<GlobalState<State>>
      get() = ViewModelProvider(fragment, ViewModelFactory(this)).get(McashMyAccountInfoViewModel::class.java)

    override fun busEventHandler(): BusEventHandler {
      return busEventHandlerInstance
    }
  }
}
