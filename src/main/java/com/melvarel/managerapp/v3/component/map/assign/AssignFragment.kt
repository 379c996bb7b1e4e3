/*
 * Shows a map screen for assigning one order. The view binding is inflated in onCreateView, and an
 * AssignComponent is built lazily from it. In onActivityCreated, the component's map, effects and
 * store are registered as lifecycle observers. The store is then seeded with the account's
 * partnerId and the navigation orderId, and fed merged effect, store and UI events. Polling starts
 * in onStart and is cleared in onStop.
 */
package com.melvarel.managerapp.v3.component.map.assign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentMapForAssignBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.component.map.MapFragment
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState

class AssignFragment : MapFragment() {

    private var binding: FragmentMapForAssignBinding? = null
    private var disposable: Disposable? = null

    /**
     * Throws ViewBindingException whenever binding is null, that is before onCreateView or after
     * onDestroyView.
     */
    private val safeBinding
        get() = binding ?: throw ViewBindingException()

    /**
     * Built once, on first access, with the binding present at that moment, so it must not be read
     * before onCreateView.
     */
    private val viewModel: AssignComponent by lazy {
        AssignComponent.create(this, binding = safeBinding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.DriverDispatchMapScreen.trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMapForAssignBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dispatch(AssignAction.StartPolling())
    }

    override fun onStop() {
        // Clear is dispatched before super.onStop(), which pairs it with the StartPolling
        // dispatched in onStart.
        dispatch(AssignAction.Clear)
        super.onStop()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycle.apply {
            addObserver(viewModel.map)
            addObserver(viewModel.effects)
            addObserver(viewModel.store)
        }
        val args = requireNavigationArgs(MapForAssignArgs::class.java)
        val store = viewModel.storeLazy
        store.updateState(
            GlobalState(
                AssignState(viewModel.accountRepository.requireAccount().partnerId, args.orderId)
            ),
            Observable.mergeArray(
                viewModel.effects.events,
                viewModel.store.events,
                uiEvents
            )
        )
        // Drops subscriptions from an earlier onActivityCreated call, so effects and store are not
        // subscribed twice.
        disposable?.dispose()
        disposable = CompositeDisposable(
            viewModel.effects.subscribe(store.actions),
            viewModel.store.subscribe(store.state)
        )
    }
}
