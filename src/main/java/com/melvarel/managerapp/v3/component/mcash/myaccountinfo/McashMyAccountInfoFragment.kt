/*
 * Hosts the account info screen. It inflates the view binding, sets up the toolbar, and connects
 * the component's effects, state view and bus handler to the store. Events from those three
 * handlers and from the UI are merged into one stream that feeds the store. Effects subscribe to
 * the store's actions and the state view to its state. Start is dispatched on each onStart, and
 * the current sub-state is saved to the bundle for reuse while it is still fresh.
 */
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
  companion object {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requireActivity().theme.applyStyle(R.style.ThemeOverlay_Manager_Mcash, false)
    val fragment = this
    Destination.AccountInfoScreen.trackFragment(fragment)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The binding getter throws ViewBindingException whenever this field is null, so it is only
    // usable between here and onDestroyView.
    viewBinding = app.ui.binding.McashMyInfoBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the view hierarchy is not held after the view is destroyed.
    viewBinding = null
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the sub-state is saved, and only if the store has a dispatcher with state; a
    // serialization failure is logged instead of crashing the save.
    val state = component.storeLazy.dispatcher?.state?.subState
    if (state != null) {
      try {
        outState.putSerializable("state", state)
      } catch (e: Throwable) {
        Logger.warn("McashMyAccountInfoFragment", "Failed to save instance state:" + state, e)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    dispatch(McashMyAccountInfoAction.Start)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val supportActivity = requireActivity() as AppCompatActivity
    supportActivity.setSupportActionBar(binding.toolbar)
    supportActivity.supportActionBar?.let { supportActionBar ->
      supportActionBar.setDisplayHomeAsUpEnabled(true)
      supportActionBar.setDisplayShowHomeEnabled(true)
      supportActionBar.setDisplayShowTitleEnabled(true)
      supportActionBar.setTitle(R.string.mcash_my_info_title)
    }

    // Observers are registered before the store is seeded and subscribed, so the handlers follow
    // the fragment lifecycle from the first event.
    val subscriber = lifecycle
    subscriber.addObserver(component.effects)
    subscriber.addObserver(component.store)
    subscriber.addObserver(component.busEventHandler())

    val store = component.storeLazy
    val initialState = createInitialState(savedInstanceState)
    val merged = Observable.mergeArray(
      component.effects.events,
      component.store.events,
      component.busEventHandler().events,
      uiEvents
    )
    store.updateState(initialState, merged)
    // Drops subscriptions from an earlier call, so a recreated view does not leave two subscribers
    // on the store.
    disposable?.dispose()
    disposable = CompositeDisposable(
      component.effects.subscribe(component.storeLazy.actions),
      component.store.subscribe(component.storeLazy.state)
    )
  }

  private fun createInitialState(bundle: Bundle?): GlobalState<State> {
    val saved = bundle?.getSerializable("state") as? State
    // a saved state is only reused while it is younger than five minutes
    val state = when {
      // For example, a state saved 4 minutes ago gives 240000 < 300000 and is reused, while one
      // saved 6 minutes ago gives 360000 and is replaced by a fresh State.
      saved != null && Date().time - saved.timestamp.time < 5 * 60000 -> saved
      else -> State()
    }

    return GlobalState<State>(state)
  }

  private var viewBinding: app.ui.binding.McashMyInfoBinding? = null
  private var disposable: Disposable? = null

  private val binding: app.ui.binding.McashMyInfoBinding
    get() {
      return viewBinding
          ?: throw ViewBindingException()
    }

  /**
   * Reads binding when first accessed, so the first use must come after onCreateView has set
   * viewBinding.
   */
  private val component by lazy {
    McashMyAccountInfoComponent.create(this, binding)
  }
}
