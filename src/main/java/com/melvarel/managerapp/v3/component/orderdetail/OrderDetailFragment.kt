package com.melvarel.managerapp.v3.component.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.FragmentOrderDetailBinding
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

class OrderDetailFragment : InjectableFragment() {
    companion object

    private val timeProvider: TimeProvider by lazy { requireNavigationArgs(TimeProvider::class.java) }
    private var _binding: FragmentOrderDetailBinding? = null

    lateinit var viewModel: OrderDetailViewModel
    lateinit var extraHandler: ExtraHandler
    lateinit var stateView: StateView
    lateinit var localConfig: AppPreferences
    lateinit var authRequiredService: AuthRequiredService

    override fun E0(savedInstanceState: Bundle?) {
        super.E0(savedInstanceState)
        Destination.OrderDetailScreen(timeProvider.currentTime()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun L0() {
        super.L0()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val state = viewModel.store?.state
        state?.subState?.let { subState ->
            val TAG = "OrderDetailFragment"
            try {
                outState.putSerializable("state", subState)
            } catch (e: Throwable) {
                Logger.warn(TAG, "Failed to save instance state:$subState", e)
            }
        }
    }

    val binding
        get() = _binding ?: throw ViewBindingException()

    override fun y0(savedInstanceState: Bundle?) {
        super.y0(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.apply {
            u(false)
            t(true)
            s(true)
        }
        lifecycle.apply {
            addObserver(extraHandler)
            addObserver(stateView)
        }
        viewModel.updateState(
            initialState = createInitialState(savedInstanceState),
            event = Observable.mergeArray(
                extraHandler.events(),
                stateView.events(),
                events()
            )
        )
        disposable?.dispose()
        disposable = CompositeDisposable(
            extraHandler.bind(viewModel.actions),
            stateView.bind(viewModel.state)
        )
    }

    private fun createInitialState(savedInstanceState: Bundle?): GlobalState<OrderDetailState> {
        // A saved state older than five minutes is discarded.
        val state =
            (savedInstanceState?.getSerializable("state") as? OrderDetailState)
                ?.takeIf { Date().time - it.createdAt.time < 300000L }?.copy(
                    addressFormat = localConfig.mainAddressType
                )

        return GlobalState(
            state ?: OrderDetailState(
                now = requireNavigationArgs(TimeProvider::class.java).currentTime(),
                addressFormat = localConfig.mainAddressType
            )
        )
    }

    private var disposable: Disposable? = null

    override fun b1() {
        super.b1()
        authRequiredService.refresh()
        dispatch(OrderDetailEvent.Refresh)
    }
}
