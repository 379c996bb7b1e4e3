/*
 * Hosts the completed-order list screen and wires its redux parts together. onCreateView inflates
 * the binding. onActivityCreated registers the component's effects and view store as lifecycle
 * observers. It then merges their events with uiEvents into one action stream and seeds the
 * view-model store with a default CompletedState. Finally it subscribes effects to the view
 * model's actions and the view store to its state. onResume tracks a screen view for the current
 * tab, and onDestroyView drops the binding.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentCompletedOrderListBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.component.main.MainActivity
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.ReduxAction
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CompletedOrderListFragment : ReduxFragment() {
    private var _binding: FragmentCompletedOrderListBinding? = null

    private var disposable: Disposable? = null

    /**
     * Throws ViewBindingException when read outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding ?: throw ViewBindingException()

    /**
     * Reads binding when first created, so the first access must come after onCreateView.
     */
    private val component: CompletedOrderListComponent by lazy {
        CompletedOrderListComponent.Factory.create(
            fragment = this,
            dialogManager = (activity as MainActivity).presenter.dialogManager2,
            binding = binding,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCompletedOrderListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Skips tracking while the dispatcher or its state is still null.
        component.storeLazy.dispatcher?.state?.let { globalState: GlobalState<CompletedState> ->
            Destination.CompletedOrderListScreen(tab = globalState.subState.tab).track(requireActivity() as AppCompatActivity)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val effects = component.effects
        val store: LifecycleSubscriberStore<GlobalState<CompletedState>> = component.store
        lifecycle.run {
            addObserver(effects)
            addObserver(store)
        }
        val events: Observable<ReduxAction> = Observable.mergeArray(
            effects.events,
            store.events,
            uiEvents,
        )
        // Hands the view-model store a fresh default CompletedState along with the merged event
        // stream.
        component.storeLazy.updateState(
            GlobalState(subState = CompletedState()),
            events,
        )

        // Disposes subscriptions left from an earlier call, so repeated onActivityCreated calls do
        // not stack duplicate subscriptions.
        disposable?.dispose()
        disposable = CompositeDisposable().apply {
            add(
                effects.subscribe(component.storeLazy.actions)
            )
            add(
                store.subscribe(component.storeLazy.state)
            )
        }
    }

    companion object {

        @JvmStatic
        fun create() = CompletedOrderListFragment()
    }
}
