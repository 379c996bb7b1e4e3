/*
 * Hosts the cert web screen. It inflates the binding, sets up the toolbar and back handling, and
 * then connects the component to the view model once the activity exists. In onActivityCreated,
 * effects, store and activityStarter become lifecycle observers. The view model is then seeded
 * with an empty State and the merged event streams. Its actions and state are fed back through two
 * subscriptions kept in one disposable.
 */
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

  /**
   * The component is built on first access from the current binding, so it has to be touched only
   * after onCreateView, or requireBinding throws.
   */
  private val component: CertComponent by lazy {
    CertComponent.createComponent(this, requireBinding())
  }

  /**
   * The callback starts disabled, so system back behaves normally. While it is enabled, back steps
   * through the web view's history instead of leaving the screen.
   */
  val backPressedCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      requireBinding().webView.goBack()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Destination.IdentityVerificationScreen.trackFragment(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentWebBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, requireBinding throws until onCreateView inflates a new binding.
    binding = null
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
    // destroyed.
    requireActivity().let { parent ->
      parent.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

      (parent as AppCompatActivity).apply {
        setSupportActionBar(requireBinding().toolbar)
        supportActionBar?.also { ab ->
          ab.setDisplayHomeAsUpEnabled(true)
          ab.setDisplayShowHomeEnabled(true)
          ab.setDisplayShowTitleEnabled(true)
          ab.setTitle(R.string.cert_title)
        }
      }

      component.run {
        lifecycle.addObserver(effects)
        lifecycle.addObserver(store)
        lifecycle.addObserver(activityStarter)

        // The view model starts from State() with progress 0 and receives events from effects,
        // store and the fragment's own uiEvents as one stream.
        storeLazy.updateState(
          GlobalState(State()),
          Observable.mergeArray(effects.events, store.events, uiEvents)
        )

        // Earlier subscriptions are disposed first, so a repeated onActivityCreated does not leave
        // two sets of subscriptions running.
        disposable?.dispose()
        disposable = CompositeDisposable(
          effects.subscribe(storeLazy.actions),
          store.subscribe(storeLazy.state)
        )
      }
    }
  }

  companion object

  /**
   * This throws ViewBindingException before onCreateView and after onDestroyView.
   */
  private fun requireBinding(): FragmentWebBinding = binding ?: throw ViewBindingException()
}
