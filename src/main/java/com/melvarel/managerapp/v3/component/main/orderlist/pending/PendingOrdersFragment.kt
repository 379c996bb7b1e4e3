package com.melvarel.managerapp.v3.component.main.orderlist.pending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

    val presenter: PendingComponent by lazy {
        PendingComponent.factory.create(
                host = this,
                parent = (activity as MainActivity).presenter.component(),
                dataBinding = requireBinding()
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

    override fun Z0() {
        super.Z0()
        Destination.NewOrderListScreen.tracker.track(hostActivity)
    }

    override fun y0(savedInstanceState: Bundle?) {
        super.y0(savedInstanceState)

        lifecycle.a(presenter.effects)
        lifecycle.a(presenter.store)

        val initialState = GlobalState(State())
        val storeEvents = Observable.mergeArray(presenter.effects.events, presenter.store.events, viewEvents())
        presenter.storeLazy.updateState(initialState, storeEvents)

        disposable?.dispose()
        disposable = CompositeDisposable(
                presenter.effects.bind(presenter.storeLazy.actions),
                presenter.store.bind(presenter.storeLazy.state)
        )
    }
}
