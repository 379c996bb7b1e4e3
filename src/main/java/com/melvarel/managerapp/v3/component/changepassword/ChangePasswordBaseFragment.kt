/*
 * Once the activity exists, wires the change-password component's effects and store to the
 * fragment lifecycle and to each other. storeLazy takes in the merged effect, store and UI events,
 * while the store and effects subscriptions feed state and actions back. Both subscriptions are
 * held in one disposable, which onDestroy releases. Subclasses supply the view.
 */
package com.melvarel.managerapp.v3.component.changepassword

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

/** The password form of [ChangePasswordFragment] and [PasswordChangeRequiredFragment], wired to one [ChangePasswordViewModel]. */
abstract class ChangePasswordBaseFragment : ReduxFragment() {
  private val component: ChangePasswordComponent by lazy { ChangePasswordComponent.create(this) }
  private var disposable: Disposable? = null

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    component.run {
      lifecycle.addObserver(effects)
      lifecycle.addObserver(store)
      storeLazy.updateState(GlobalState(Unit), Observable.mergeArray(effects.events, store.events, uiEvents))
      // Disposing any earlier pair first means a repeated onActivityCreated never leaves two
      // pipelines running.
      disposable?.dispose()
      disposable = CompositeDisposable(effects.subscribe(storeLazy.actions), store.subscribe(storeLazy.state))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposable?.dispose()
  }
}
