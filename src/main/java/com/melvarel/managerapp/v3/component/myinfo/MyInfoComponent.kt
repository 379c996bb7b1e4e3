package com.melvarel.managerapp.v3.component.myinfo

import app.ui.binding.MyInfoBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.BaseReduxStateView
import net.fenvinex.android.lastmile.common.base.ConnectivityViewModel
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface MyInfoComponent : ScreenComponent<MyInfoState> {

  companion object Factory {

    fun create(fragment: MyInfoFragment, binding: MyInfoBinding): MyInfoComponent =
      Impl(fragment, binding)
  }

  private class Impl(
    fragment: MyInfoFragment,
    binding: MyInfoBinding
  ) : MyInfoComponent,
    ScreenComponent.FragmentScreenComponentImpl<MyInfoState>(
      fragment = fragment,
      dialogManager = DialogManager.factory.create(fragment.activity as AppCompatActivity),
      drawerDependency = (fragment.requireActivity().application as ManagerApplication).getDrawerDependency()
    ) {

    private val stateView by lazy {
      StateView(
        contextDelegate = getContextDelegate(),
        stringProvider = getStringProvider(),
        progressDialogManager = getProgressDialogManager(),
        binding = binding
      )
    }

    override val storeLazy: ConnectivityViewModel<MyInfoState> get() = viewModel

    override val store: BaseReduxStateView<MyInfoState> get() = stateView

    private val viewModel by lazy {
      ViewModelProvider(fragment, getViewModelFactory()).get(MyInfoViewModel::class.java)
    }

    private val extraHandler by lazy {
      ExtraHandler(
        getContextDelegate(),
        getStringProvider(),
        getDialogManager(),
        getToaster(),
        getRxLifecycleProvider(),
        getAccountManager()
      )
    }

    override val effects: BaseReduxExtraHandler get() = extraHandler
  }
}
