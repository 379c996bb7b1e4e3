/*
 * Sends a store notice for a partner and stores the request's progress and outcome in
 * State.storeNoticeAsync, which the fragment observes. MvRx builds this view model through the
 * companion factory, which borrows the assisted-inject Factory injected into StoreNoticeFragment.
 */
package com.melvarel.managerapp.v3.component.storenotice

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.common.service.TimeService
import net.fenvinex.android.network.lastmile.manager.model.StoreNoticeReq
import app.lib.android.ui.base.BaseViewModel

class StoreNoticeViewModel @AssistedInject constructor(
  @Assisted initialState: State,
  private val service: TimeService
) : BaseViewModel<State>(initialState) {

  fun sendStoreNotice(partnerId: Long, req: StoreNoticeReq) = withState { state ->
    // A request already in flight is not sent again
    if (state.storeNoticeAsync is Loading) return@withState
    // execute subscribes to the call and copies each Async into state, first Loading and then
    // Success or Fail.
    service.sendNoticeToStore(partnerId, req).execute { copy(storeNoticeAsync = it) }
  }

  @AssistedInject.Factory
  interface Factory {
    fun create(initialState: State): StoreNoticeViewModel
  }

  companion object : MvRxViewModelFactory<StoreNoticeViewModel, State> {
    @JvmStatic
    override fun create(viewModelContext: ViewModelContext, state: State) =
      (viewModelContext as FragmentViewModelContext).run {
        // The cast works only for fragment-scoped view models, and it needs the fragment's
        // viewModelFactory to be injected already.
        fragment<StoreNoticeFragment>().viewModelFactory.create(state)
      }
  }
}
