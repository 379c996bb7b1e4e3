/*
 * Hosts the pending orders list screen and connects it to a redux-style store. The view binding is
 * created in onCreateView, and the lazily built presenter reads it, so the presenter must not be
 * touched before then. In onActivityCreated, the effects and store are registered as lifecycle
 * observers. updateState then receives an empty State together with the merged effects, store and
 * UI events, and both parts are subscribed to the store's action and state streams.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.PendingOrderListBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.component.main.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class PendingOrdersFragment : ReduxFragment() {
    private var binding: PendingOrderListBinding? = null
    private var disposable: Disposable? = null

    /**
     * Also casts the host activity to MainActivity, so this fragment works only inside that
     * activity.
     */
    val presenter: PendingComponent by lazy {
        PendingComponent.create(
                this,
                (activity as MainActivity).presenter.dialogManager2,
                requireBinding()
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = PendingOrdersFragment()
    }

    private fun requireBinding(): PendingOrderListBinding {
        return binding ?: throw ViewBindingException()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = PendingOrderListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onResume() {
        super.onResume()
        Destination.NewOrderListScreen.track(requireActivity() as AppCompatActivity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        lifecycle.addObserver(presenter.effects)
        lifecycle.addObserver(presenter.store)

        val initialState = GlobalState(State())
        val storeEvents = Observable.mergeArray(presenter.effects.events, presenter.store.events, uiEvents)
        presenter.storeLazy.updateState(initialState, storeEvents)

        // Disposes any earlier pair of subscriptions first, so that a repeated call does not leave
        // two sets running.
        disposable?.dispose()
        disposable = CompositeDisposable(
                presenter.effects.subscribe(presenter.storeLazy.actions),
                presenter.store.subscribe(presenter.storeLazy.state)
        )
    }
}
