/*
 * Hosts the in-progress order list screen and links its view binding to a redux store.
 * onCreateView inflates the binding, and the component is built from it on the first getComponent
 * call, so that call must come after onCreateView. onActivityCreated registers effects and store
 * as lifecycle observers. It then seeds the view model with an empty State and a merged stream of
 * effect, store and UI events, and subscribes effects to the view model's actions and store to its
 * state. onResume reports the current tab as a screen destination.
 */
package com.melvarel.managerapp.v3.component.main.orderlist.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.InProgressOrderListBinding
import app.error.message.ViewBindingException
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.component.main.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class InProgressFragment : ReduxFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws ViewBindingException
     * outside that window.
     */
    private var binding: InProgressOrderListBinding? = null

    /**
     * Created once per fragment instance and not reset in onDestroyView, so it keeps the binding
     * from its first creation; the activity must be a MainActivity.
     */
    private val componentLazy: InProgressComponent by lazy {
        InProgressComponent.createComponent(
            this,
            (activity as MainActivity).presenter.dialogManager2,
            getBinding()
        )
    }

    private var disposable: Disposable? = null

    private fun getBinding(): InProgressOrderListBinding {
        return binding
                ?: throw ViewBindingException()
    }

    fun getComponent(): InProgressComponent {
        return componentLazy
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = InProgressOrderListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val c = getComponent()
        lifecycle.apply {
            addObserver(c.effects)
            addObserver(c.store)
        }

        val viewModel = c.storeLazy

        val initialState = GlobalState(State())
        val actions = Observable.mergeArray(
            c.effects.events,
            c.store.events,
            uiEvents
        )
        viewModel.updateState(initialState, actions)

        // Disposes earlier subscriptions before replacing them, so a repeated onActivityCreated
        // leaves only one set active.
        disposable?.dispose()
        disposable = CompositeDisposable(
            c.effects.subscribe(viewModel.actions),
            c.store.subscribe(viewModel.state)
        )
    }

    override fun onResume() {
        super.onResume()
        // Tracking is skipped while the dispatcher or its state is still null.
        getComponent().storeLazy.dispatcher?.run {
            state?.run {
                val tab = subState.tab
                Destination.MyOrderListScreen(tab).track(requireActivity() as AppCompatActivity)
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): InProgressFragment {
            return InProgressFragment()
        }
    }
}
