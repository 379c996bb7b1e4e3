package com.melvarel.managerapp.v3.component.mcash.myaccountinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import java.util.Date

/**
* 마이-내 정보
* */
class McashMyAccountInfoFragment : ReduxFragment() {
  companion object

  override fun E0(savedInstanceState: Bundle?) {
    super.E0(savedInstanceState)
    val fragment = this
    Destination.AccountInfoScreen.e(fragment)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    viewBinding = app.ui.binding.McashMyInfoBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun L0() {
    super.L0()
    viewBinding = null
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val state = component.viewModel().dispatcher?.state?.subState
    if (state != null) {
      try {
        outState.putSerializable("state", state)
      } catch (e: Throwable) {
        Logger.warn("McashMyAccountInfoFragment", "Failed to save instance state:" + state, e)
      }
    }
  }

  override fun b1() {
    super.b1()
    dispatch(McashMyAccountInfoAction.Start)
  }

  override fun y0(savedInstanceState: Bundle?) {
    super.y0(savedInstanceState)
    val supportActivity = v() as AppCompatActivity
    supportActivity.g0(binding.toolbar)
    supportActivity.Z()?.let { supportActionBar ->
      supportActionBar.u(true)
      supportActionBar.t(true)
      supportActionBar.s(true)
      supportActionBar.x(R.string.mcash_my_info_title)
    }

    val subscriber = b()
    subscriber.a(component.lifecycleStore())
    subscriber.a(component.subscriberStore())
    subscriber.a(component.busEventHandler())

    val store = component.viewModel()
    val initialState = createInitialState(savedInstanceState)
    val merged = Observable.mergeArray(
      component.lifecycleStore().events,
      component.subscriberStore().events,
      component.busEventHandler().events,
      events
    )
    store.updateState(initialState, merged)
    disposable?.dispose()
    disposable = CompositeDisposable(
      component.lifecycleStore().subscribe(component.viewModel().actions),
      component.subscriberStore().subscribe(component.viewModel().getState())
    )
  }

  private fun createInitialState(bundle: Bundle?): GlobalState<McashMyAccountInfoState> {
    val saved = bundle?.getSerializable("state") as? McashMyAccountInfoState
    // a saved state is only reused while it is younger than five minutes
    val state = when {
      saved != null && Date().time - saved.timestamp.time < 5 * 60000 -> saved
      else -> McashMyAccountInfoState()
    }

    return GlobalState<McashMyAccountInfoState>(state)
  }

  private var viewBinding: app.ui.binding.McashMyInfoBinding? = null
  private var disposable: Disposable? = null

  private val binding: app.ui.binding.McashMyInfoBinding
    get() {
      return viewBinding
          ?: throw ViewBindingException()
    }

  private val component by lazy {
    McashMyAccountInfoComponent.create(this, binding)
  }
}
