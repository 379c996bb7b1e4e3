package com.melvarel.managerapp.v3.component.cert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentWebBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.GlobalState

class CertFragment : ReduxFragment() {
  private var binding: FragmentWebBinding? = null
  private var disposable: Disposable? = null

  private val component: CertComponent by lazy {
    CertComponent.createComponent(this, requireBinding())
  }

  val backPressedCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      requireBinding().webView.goBack()
    }
  }

  override fun E0(savedInstanceState: Bundle?) {
    super.E0(savedInstanceState)
    Destination.IdentityVerificationScreen.injectTo(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentWebBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun L0() {
    super.L0()
    binding = null
  }

  override fun y0(savedInstanceState: Bundle?) {
    super.y0(savedInstanceState)
    requireActivity().let { parent ->
      parent.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

      (parent as AppCompatActivity).apply {
        setSupportActionBar(requireBinding().toolbar)
        supportActionBar?.also { ab ->
          ab.u(true)
          ab.t(true)
          ab.s(true)
          ab.x(R.string.cert_title)
        }
      }

      component.run {
        lifecycle.addObserver(extraHandler)
        lifecycle.addObserver(store)
        lifecycle.addObserver(activityStarter)

        storeLazy.updateState(
          GlobalState(State()),
          Observable.mergeArray(extraHandler.events, store.events, this@CertFragment.events)
        )

        disposable?.dispose()
        disposable = CompositeDisposable(
          extraHandler.subscribe(storeLazy.actions),
          store.subscribe(storeLazy.state)
        )
      }
    }
  }

  companion object

  private fun requireBinding(): FragmentWebBinding = binding ?: throw ViewBindingException()
}
