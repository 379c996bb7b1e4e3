/*
 * Hosts the order detail screen: it inflates the view binding, restores or builds the initial
 * State, and connects ExtraHandler and StateView to the injected OrderDetailPresenter. In
 * onActivityCreated, the presenter receives the initial state and the merged events of both
 * helpers and uiEvents, while the helpers subscribe back to the presenter's actions and state. One
 * disposable holds these subscriptions and is replaced on each call. The State is serialized when
 * instance state is saved and reused on recreation only while it is fresh. Every onStart refreshes
 * the auth service and dispatches Refresh.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.FragmentOrderDetailBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.AuthRequiredService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.InjectableFragment
import java.util.Date
import javax.inject.Inject

class OrderDetailFragment : InjectableFragment() {
    companion object

    /**
     * Holds the navigation arguments; lazy delays reading them until first use.
     */
    private val timeProvider: OrderDetailArgs by lazy { requireNavigationArgs(OrderDetailArgs::class.java) }
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentOrderDetailBinding? = null

    @Inject
    lateinit var viewModel: OrderDetailPresenter
    @Inject
    lateinit var extraHandler: ExtraHandler
    @Inject
    lateinit var stateView: StateView
    @Inject
    lateinit var localConfig: AppPreferences
    @Inject
    lateinit var authRequiredService: AuthRequiredService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With force set to false, the overlay does not overwrite attributes the theme already
        // defines.
        requireActivity().theme.applyStyle(R.style.ThemeOverlay_Manager_OrderDetail, false)
        Destination.OrderDetailScreen(timeProvider.orderId).trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, and later access through
        // binding throws.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If the dispatcher or its subState is null, nothing is saved and the next launch builds a
        // fresh State.
        val state = viewModel.dispatcher?.state
        state?.subState?.let { subState ->
            val TAG = "OrderDetailFragment"
            try {
                // Any exception thrown while storing the state is logged rather than propagated,
                // so saving cannot crash the fragment.
                outState.putSerializable("state", subState)
            } catch (e: Throwable) {
                Logger.warn(TAG, "Failed to save instance state:$subState", e)
            }
        }
    }

    /**
     * Throws ViewBindingException when read before onCreateView or after onDestroyView.
     */
    val binding
        get() = _binding ?: throw ViewBindingException()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        lifecycle.apply {
            addObserver(extraHandler)
            addObserver(stateView)
        }
        viewModel.updateState(
            createInitialState(savedInstanceState),
            Observable.mergeArray(
                extraHandler.events,
                stateView.events,
                uiEvents
            )
        )
        // Disposing the previous subscriptions first prevents ExtraHandler and StateView from
        // being subscribed twice if this method runs again.
        disposable?.dispose()
        disposable = CompositeDisposable(
            extraHandler.subscribe(viewModel.actions),
            stateView.subscribe(viewModel.state)
        )
    }

    /**
     * Example: a state saved 200000 ms ago passes (200000 < 300000) and is reused with
     * preferredAddressType taken from localConfig, while one saved 400000 ms ago is dropped.
     */
    private fun createInitialState(savedInstanceState: Bundle?): GlobalState<State> {
        // A saved state older than five minutes is discarded.
        val state =
            (savedInstanceState?.getSerializable("state") as? State)
                ?.takeIf { Date().time - it.createdAt.time < 300000L }?.copy(
                    preferredAddressType = localConfig.mainAddressType
                )

        // With no usable saved state, a new State is built from the navigation orderId and the
        // current preferred address type.
        return GlobalState(
            state ?: State(
                orderId = requireNavigationArgs(OrderDetailArgs::class.java).orderId,
                preferredAddressType = localConfig.mainAddressType
            )
        )
    }

    private var disposable: Disposable? = null

    override fun onStart() {
        super.onStart()
        // Both steps run on every start, so each return to the screen dispatches a new Refresh.
        authRequiredService.refresh()
        dispatch(OrderDetailEvent.Refresh)
    }
}
