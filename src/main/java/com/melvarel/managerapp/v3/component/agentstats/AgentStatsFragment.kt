/*
 * Hosts the agent-stats screen. It inflates the view binding, sets up the toolbar, and asks for a
 * reload each time the screen resumes or the refresh menu item is chosen. Once the activity
 * exists, it builds the binder and registers the binder's effects and store as lifecycle
 * observers. It then seeds the store with the last known sub-state, or a fresh State, and feeds it
 * the merged events of effects, store and UI. The subscriptions made there are held in one
 * disposable that is replaced on each pass.
 */
package com.melvarel.managerapp.v3.component.agentstats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentAgentStatsBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class AgentStatsFragment : ReduxFragment() {
    private var disposables: Disposable? = null
    private var binding: FragmentAgentStatsBinding? = null
    /**
     * Built once per fragment, on first access in onActivityCreated, from the binding current at
     * that moment; reaching it before onCreateView would throw ViewBindingException.
     */
    private val presenter by lazy {
        AgentStatsBinder.createBinder(this, requireBinding())
    }

    private fun requireBinding(): FragmentAgentStatsBinding = binding ?: throw ViewBindingException()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        Destination.DriverListScreen.trackFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_agent_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAgentStatsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view, so requireBinding throws until onCreateView runs again.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.refresh) {
            dispatch(AgentStatsAction.Refresh)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, not only on first display.
        dispatch(AgentStatsAction.Refresh)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(requireBinding().toolbar)
        activity.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setTitle(R.string.agent_stats_title)
        }

        val host = presenter
        lifecycle.addObserver(host.effects)
        lifecycle.addObserver(host.store)
        // Reuses the sub-state the dispatcher already holds, so a recreated view resumes from it
        // rather than from an empty State.
        val state = host.storeLazy.dispatcher?.state?.subState ?: State()
        val initialState = GlobalState(subState = state)
        val events = Observable.mergeArray(
            host.effects.events,
            host.store.events,
            uiEvents)
        host.storeLazy.updateState(initialState, events)

        // Disposes subscriptions from an earlier call so effects and store are never subscribed
        // twice.
        disposables?.dispose()
        disposables = CompositeDisposable(
            host.effects.subscribe(host.storeLazy.actions),
            host.store.subscribe(host.storeLazy.state)
        )
    }
}
