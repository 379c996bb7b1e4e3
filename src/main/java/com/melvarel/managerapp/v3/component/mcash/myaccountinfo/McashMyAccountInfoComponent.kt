package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.McashMyInfoBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface McashMyAccountInfoComponent : ScreenComponent<McashMyAccountInfoState> {
  companion object {
    fun create(fragment: McashMyAccountInfoFragment, binding: McashMyInfoBinding): McashMyAccountInfoComponent {
      return ComponentImpl(fragment, binding)
    }
  }

  fun busEventHandler(): BusEventHandler

  private class ComponentImpl(fragment: McashMyAccountInfoFragment, private val binding: McashMyInfoBinding) :
    McashMyAccountInfoComponent,
    ScreenComponent.FragmentScreenComponentImpl<McashMyAccountInfoState>(
      fragment,
      DialogManager.factory.create(fragment.v() as AppCompatActivity),
      (fragment.requireActivity().application as ManagerApplication).appComponent()
    ) {

    private val stateView by lazy {
      StateView(host(), preferenceStore, viewService(), sharedService(), binding)
    }

    private val extraHandler by lazy {
      ExtraHandler(host(), preferenceStore, handlerService(), sharedService(), extraService(), sessionService)
    }

    private val busEventHandlerInstance by lazy {
      BusEventHandler(host(), eventBus)
    }

    override fun subscriberStore(): LifecycleSubscriberStore<GlobalState<McashMyAccountInfoState>> {
      return stateView
    }

    override fun lifecycleStore(): LifecycleStore<GlobalState<McashMyAccountInfoState>> {
      return extraHandler
    }

    override fun viewModel(): StoreCore<GlobalState<McashMyAccountInfoState>> {
      val vm = ViewModelProvider(fragment, appRouter).get(McashMyAccountInfoViewModel::class.java)
      return vm as StoreCore<GlobalState<McashMyAccountInfoState>>
    }

    override fun busEventHandler(): BusEventHandler {
      return busEventHandlerInstance
    }
  }
}
