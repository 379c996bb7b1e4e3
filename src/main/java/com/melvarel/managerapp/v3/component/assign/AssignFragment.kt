/*
 * Hosts the agent-assignment screen. It reads the order id and any assigned agent id from
 * navigation arguments, inflates a view binding, and builds the presenter component lazily from
 * that binding. Once the activity is created, it sets up the toolbar, registers the effects and
 * store as lifecycle observers, seeds the store with a State built from the arguments, and
 * subscribes effects to the store's actions and the store to its state. Every resume dispatches a
 * refresh. The map menu item navigates to location choice, and an OK result from that screen
 * finishes the activity.
 */
package com.melvarel.managerapp.v3.component.assign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentAssignBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.NavigationRoute
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class AssignFragment : ReduxFragment() {
    private var binding: FragmentAssignBinding? = null

    /**
     * Throws when called outside the view's lifetime, that is before onCreateView or after
     * onDestroyView.
     */
    private fun getBinding(): FragmentAssignBinding = binding ?: throw ViewBindingException()

    private var disposable: Disposable? = null

    /**
     * The first access must come after onCreateView, because creating the component reads the
     * binding.
     */
    private val presenterLazy = lazy {
        AssignComponent.create(
            this,
            getBinding()
        )
    }

    private fun getPresenter(): AssignComponent = presenterLazy.value

    fun getArgs(): AssignArgs = requireNavigationArgs(AssignArgs::class.java)

    fun getAssignedAgentId(): Long? = getArgs().assignedAgentId

    fun getOrderId(): Long = getArgs().orderId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        Destination.DriverDispatchScreen(getOrderId()).trackFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_assign_agent, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAssignBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.goToMap -> {
                // The request code lets onActivityResult recognise the result coming back from the
                // map.
                dispatch(NavigationRoute.MapForAssign(getOrderId(), requestCode = REQ_CHOOSE_LOCATION))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the map screen with a non-OK result.
        dispatch(Event.Refresh)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).apply {
            this.setSupportActionBar(getBinding().toolbar)
            this.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
                setTitle(R.string.assign_agent_title)
            }
        }

        getPresenter().apply {
            lifecycle.addObserver(effects)
            lifecycle.addObserver(store)
            // The initial state comes from the navigation arguments and is passed together with a
            // single stream that merges effect events, store events and UI events.
            storeLazy.updateState(
                GlobalState(
                    State(
                        getOrderId(),
                        getAssignedAgentId()
                    )
                ),
                Observable.mergeArray(
                    effects.events,
                    store.events,
                    uiEvents
                )
            )

            // Disposes any earlier subscriptions, so a repeated onActivityCreated does not leave
            // duplicate subscriptions running.
            disposable?.dispose()
            disposable = CompositeDisposable(
                effects.subscribe(storeLazy.actions),
                store.subscribe(storeLazy.state)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the map request is handled here; any other request code goes no further than super.
        if (requestCode == REQ_CHOOSE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                activity?.finish()
            }
        }
    }

    companion object {
        const val REQ_CHOOSE_LOCATION = 4000
    }
}
