/*
 * Builds the dependency graph for the My Info fragment: Factory.create wraps the fragment and its
 * view binding in Impl, which exposes the state view, view model and extra handler through the
 * ScreenComponent properties. Each of the three is created lazily on first access, so none is
 * built until something reads store, storeLazy or effects.
 */
package com.melvarel.managerapp.v3.component.myinfo

import app.ui.binding.MyInfoBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ViewModelFactory
import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.BaseReduxStateView
import net.fenvinex.android.lastmile.common.base.ConnectivityViewModel
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface MyInfoComponent : ScreenComponent<State> {

  companion object Factory {

    fun create(fragment: MyInfoFragment, binding: MyInfoBinding): MyInfoComponent =
      Impl(fragment, binding)
  }

  private class Impl(
    fragment: MyInfoFragment,
    binding: MyInfoBinding,
    private val app: ApplicationComponent = (fragment.requireActivity().application as ManagerApplication).component
  ) : MyInfoComponent,
    ScreenComponent.FragmentScreenComponentImpl<State>(
      fragment = fragment,
      dialogManager = DialogManager.create(fragment.activity as AppCompatActivity),
      applicationInject = app
    ) {

    private val stateView by lazy {
      StateView(
        contextDelegate = contextDelegate,
        stringProvider = preferenceStore,
        progressDialogManager = progressDialogManager,
        binding = binding
      )
    }

    override val storeLazy: ConnectivityViewModel<State> get() = viewModel

    override val store: BaseReduxStateView<State> get() = stateView

    private val viewModel by lazy {
      // Scoped to the fragment, so repeated lookups return the same MyInfoViewModel instance for
      // that fragment.
      ViewModelProvider(fragment, ViewModelFactory(app)).get(MyInfoViewModel::class.java)
    }

    private val extraHandler by lazy {
      ExtraHandler(
        contextDelegate,
        preferenceStore,
        dialogManager2,
        dispatcher,
        lifecycleProvider,
        sessionService
      )
    }

    override val effects: BaseReduxExtraHandler get() = extraHandler
  }
}
