/*
 * Shows the signed-in user's account screen and connects its view binding to a Redux-style
 * component whose effects and store follow the fragment lifecycle. Once the activity exists, the
 * fragment sets up the toolbar and registers the component's effects and store as lifecycle
 * observers. It then seeds the state, from a recent saved copy or a fresh one, and subscribes the
 * effects to actions and the store to state. Each resume dispatches a refresh, and saving the
 * instance serializes the current sub-state under the "state" key.
 */
package com.melvarel.managerapp.v3.component.myinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.MyInfoBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import java.util.Date
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class MyInfoFragment : ReduxFragment() {

  /**
   * The component is built on first access from the current binding, so that first access must
   * come after onCreateView and before onDestroyView, or requireBinding throws
   * ViewBindingException.
   */
  private val component: MyInfoComponent by lazy { MyInfoComponent.create(this, requireBinding()) }

  private var stateDisposable: Disposable? = null
  private var binding: MyInfoBinding? = null

  private fun requireBinding(): MyInfoBinding =
    binding ?: throw ViewBindingException()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Destination.MyInfoScreen.trackFragment(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = MyInfoBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saving is skipped when there is no dispatcher or sub-state yet; a serialization failure is
    // only logged, so the rest of the bundle is still saved.
    component.storeLazy.dispatcher?.state?.subState?.let { state ->
      runCatching {
        outState.putSerializable("state", state)
      }.onFailure { t ->
        Logger.warn(TAG, "Failed to save instance state:$state", t)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Refreshing on every resume reloads the user and mcash data each time the screen returns to
    // the foreground.
    dispatch(MyInfoAction.RefreshAction)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (activity as AppCompatActivity).run {
      setSupportActionBar(requireBinding().toolbar)
      supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setDisplayShowTitleEnabled(true)
        setTitle(R.string.myinfo_title)
      }
    }

    component.run {
      lifecycle.addObserver(effects)
      lifecycle.addObserver(store)

      storeLazy.apply {
        val globalState = initialGlobalState(savedInstanceState)
        updateState(globalState, Observable.mergeArray(effects.events, store.events, uiEvents))
        // Any earlier subscription pair is disposed before the new one is made, so a repeated call
        // does not leave two sets of effects and store subscriptions running.
        stateDisposable?.dispose()
        stateDisposable = CompositeDisposable(
          effects.subscribe(actions),
          store.subscribe(state)
        )
      }
    }
  }

  /**
   * The age check compares the current time with state.createdAt: a state saved 240,000 ms ago is
   * reused, while one saved 360,000 ms ago is dropped for a new State(). A missing or non-State
   * value also gives a new State().
   */
  private fun initialGlobalState(savedInstanceState: Bundle?): GlobalState<State> {
    val state = savedInstanceState?.getSerializable("state") as? State
    // A restored state is only reused while it is less than five minutes old
    val globalState = if (state != null && Date().time - state.createdAt.time < 300_000L) {
      GlobalState(state)
    } else {
      GlobalState(State())
    }
    return globalState
  }

  companion object {
    private const val TAG = "MyInfoFragment"
  }
}
