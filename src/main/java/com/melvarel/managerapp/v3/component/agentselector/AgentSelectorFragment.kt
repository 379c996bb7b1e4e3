/*
 * Hosts the agent selection screen and wires it to the redux store. onCreateView inflates the
 * binding; onActivityCreated then sets the toolbar as the action bar, builds the presenter from
 * that binding, registers its effects and store as lifecycle observers, seeds the store with the
 * existing sub-state or a new State, and subscribes effects to actions and the store to state.
 * Each onResume dispatches Refresh, so the agent list reloads whenever the screen returns to the
 * foreground.
 */
package com.melvarel.managerapp.v3.component.agentselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AgentSelectorFragmentBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.component.agentselector.AgentSelectorEvent.Refresh
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class AgentSelectorFragment : ReduxFragment() {

    private var _binding: AgentSelectorFragmentBinding? = null
    // Only valid between onCreateView and onDestroyView
    private val binding: AgentSelectorFragmentBinding
        get() = _binding ?: throw ViewBindingException()
    /**
     * Built on first access, which happens in onActivityCreated; touching it before onCreateView
     * throws, because binding is still null then.
     */
    private val presenter by lazy { AgentSelectorComponent.create(this, binding) }
    private var disposables: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.DriverSelectionListScreen.trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        _binding = AgentSelectorFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        dispatch(Refresh)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.agent_selector_title)
        }

        lifecycle.run {
            addObserver(presenter.effects)
            addObserver(presenter.store)
        }

        presenter.storeLazy.run {
            // Reuses the sub-state the dispatcher already holds and falls back to a fresh State
            // only when there is none.
            with(dispatcher?.state?.subState
                    ?: State()) {
                updateState(
                        GlobalState(this), Observable.mergeArray(
                        presenter.effects.events, presenter.store.events, uiEvents))
            }

            // onActivityCreated can run again for the same fragment, so the previous subscriptions
            // are released first to avoid feeding the store twice.
            disposables?.dispose()
            disposables = CompositeDisposable(presenter.effects.subscribe(actions),
                    presenter.store.subscribe(state))
        }
    }
}
