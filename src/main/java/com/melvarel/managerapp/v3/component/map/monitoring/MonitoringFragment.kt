/*
 * Hosts the monitoring map screen and ties its store, effects and map to the fragment lifecycle.
 * onActivityCreated registers the component's map, effects and store as lifecycle observers. It
 * then seeds the store with a MonitoringState for the signed-in account's partner and links
 * effects to actions and the store to state. Polling runs between onStart and onStop. An agent
 * picked in the selector screen comes back through onActivityResult, which only stores its id; the
 * next onStart waits for valid content and shows that agent on the map.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.error.message.ViewBindingException
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import app.ui.binding.MapForMonitoringBinding
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.component.map.MapAction
import com.melvarel.managerapp.v3.component.map.MapFragment
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.GlobalState

class MonitoringFragment : MapFragment() {

    private var binding: MapForMonitoringBinding? = null
    /**
     * Built on first access and keeps the binding it saw then, so the first access must come after
     * onCreateView; otherwise requireBinding throws ViewBindingException.
     */
    private val monitoringView by lazy {
        MonitoringStateView.create(
            this,
            requireBinding()
        )
    }
    private var bindingDisposable: Disposable? = null
    private var agentDisposable: Disposable? = null
    /**
     * Agent id from the selector result, waiting for the next onStart; null means nothing to show.
     */
    private var pendingAgentId: Long? = null

    private fun requireBinding(): MapForMonitoringBinding = binding ?: throw ViewBindingException()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.DispatchMapScreen.trackFragment(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MapForMonitoringBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // The id is cleared before subscribing so it is shown once only. The chain keeps content
        // objects that differ by reference, takes the first Valid one and then completes. If no
        // agent in it has the id, nothing is dispatched.
        pendingAgentId?.let {
            pendingAgentId = null
            agentDisposable?.dispose()
            agentDisposable = monitoringView.storeLazy
                .state
                .map { mapState -> mapState.subState.content }
                .distinctUntilChanged { prevContent, currContent -> prevContent === currContent }
                .ofType(MonitoringState.Content.Valid::class.java)
                .take(1)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe(
                    { content ->
                        content.agents.firstOrNull { agent -> agent.agentId == it }?.let { agent ->
                            dispatch(MapAction.ShowAgent(agent))
                        }
                    },
                    Logger::recordThrowable
                )
        }
        // force defaults to false here.
        dispatch(MonitoringAction.StartPolling())
    }

    override fun onStop() {
        // Pairs with the StartPolling in onStart, so polling only runs while the fragment is
        // started.
        dispatch(MonitoringAction.StopPolling)
        super.onStop()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        monitoringView.let { v ->
            lifecycle.run {
                addObserver(v.map)
                addObserver(v.effects)
                addObserver(v.store)
            }
            val store = v.storeLazy
            val initialState = GlobalState(
                subState = MonitoringState(
                    partnerId = monitoringView.accountRepository.requireAccount().partnerId
                )
            )
            // The store's business stream combines effect events, store events and this fragment's
            // UI events.
            val business = Observable.mergeArray(
                v.effects.events,
                v.store.events,
                uiEvents
            )
            store.updateState(initialState, business)

            // The old links are disposed first, so a repeat call for the same fragment instance
            // does not leave duplicate subscriptions.
            bindingDisposable?.dispose()
            bindingDisposable = CompositeDisposable(
                v.effects.subscribe(v.storeLazy.actions),
                v.store.subscribe(v.storeLazy.state)
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            StateView.REQ_SELECT_AGENT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the fallback for a missing extra, and only ids above it are kept; for
                    // example, 0 is kept and -1 is dropped.
                    data?.getLongExtra("agent_id", -1L)?.let { agentId ->
                        if (agentId > -1) {
                            pendingAgentId = agentId
                        }
                    }
                }
            }
        }
    }
}
