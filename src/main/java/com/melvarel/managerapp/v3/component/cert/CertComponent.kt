/*
 * Assembles the cert screen's parts by tying a fragment and its web view binding to app-wide
 * services through a private implementation built by the factory. StateView (the view-side store)
 * and ExtraHandler (the side-effect handler) are each created lazily on first access. storeLazy
 * looks up CertViewModel through ViewModelProvider, and the fragment connects all three.
 */
package com.melvarel.managerapp.v3.component.cert

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentWebBinding
import com.melvarel.managerapp.v3.base.ApplicationComponent
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.base.ViewModelFactory
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.SafeActivityStarter

interface CertComponent : ScreenComponent<State> {
  val activityStarter: SafeActivityStarter

  /**
   * The default for app casts the fragment's application to ManagerApplication, and the super call
   * casts its activity to AppCompatActivity, so the component can only be built while the fragment
   * is attached to such an activity.
   */
  private class CertComponentImpl(
      fragment: CertFragment,
      binding: FragmentWebBinding,
      private val app: ApplicationComponent = (fragment.requireActivity().application as ManagerApplication).component
  ) : ScreenComponent.FragmentScreenComponentImpl<State>(
      fragment,
      DialogManager.create(fragment.activity as AppCompatActivity),
      app
  ),
      CertComponent {

    override val store: LifecycleSubscriberStore<GlobalState<State>> by lazy {
      StateView(
          contextDelegate,
          preferenceStore,
          progressDialogManager,
          activityStarter,
          onBackPressedCallback = fragment.backPressedCallback,
          binding = binding
      )
    }

    /**
     * The getter runs on every read, but ViewModelProvider returns the instance already held in
     * the fragment's ViewModelStore, so each read gets the same view model.
     */
    override val storeLazy: StoreCore<GlobalState<State>>
      get() = ViewModelProvider(fragment, ViewModelFactory(app)).get(CertViewModel::class.java)

    override val effects: LifecycleStore by lazy {
      ExtraHandler(
          contextDelegate,
          preferenceStore,
          dialogManager2,
          dispatcher,
          lifecycleProvider,
          sessionService
      )
    }

    /**
     * Built once per component from the activity present at first access, which has to be an
     * AppCompatActivity.
     */
    override val activityStarter by lazy { SafeActivityStarter(fragment.activity as AppCompatActivity) }
  }

  companion object CertComponentFactory {
    /**
     * Each call builds a new implementation.
     */
    fun createComponent(fragment: CertFragment, binding: FragmentWebBinding): CertComponent = CertComponentImpl(fragment, binding)
  }
}
