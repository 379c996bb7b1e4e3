/*
 * Shows a full-screen dialog with the delivery guide text for one order. The companion's show adds
 * at most one instance and passes the order id through DeliveryGuideArgs, which the view model
 * factory reads back. In onCreate the fragment starts two subscriptions. Connectivity changes go
 * to the view model's setConnected, and changes to State.refreshAsync drive the indicator, error,
 * content and empty views. A toolbar tap dismisses the dialog, and the indicator's refresh asks
 * the view model to fetch again.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.base.mvrx.ui.core.BaseDialogFragment
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.ui.binding.OrderDeliveryGuideDialogBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ErrorHandler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor

class DeliveryGuideDialogFragment : BaseDialogFragment(), ConnectivityView {

	companion object {

		private fun createInstance(orderId: Long): DeliveryGuideDialogFragment {
			val args = DeliveryGuideArgs(orderId)
			return DeliveryGuideDialogFragment().apply {
				// The args are stored under the key that MvRx's args() delegate reads, so the args
				// property below gets this object back.
				arguments = bundleOf("mvrx:arg" to args)
			}
		}

		fun show(fragmentManager: FragmentManager, orderId: Long) {
			val tag = "DeliveryGuideDialogFragment"
			val dialogFragment = fragmentManager.findFragmentByTag(tag)
			// A dialog with this tag is already added, so a second call does nothing.
			if (dialogFragment != null) return

			val transaction = fragmentManager.beginTransaction()
			// Putting the show on the back stack lets back navigation pop the dialog.
			transaction.addToBackStack(null)
			createInstance(orderId).show(transaction, tag)
		}
	}

	@Inject
	lateinit var viewModelFactory: DeliveryGuideViewModelFactory

	@Inject
	lateinit var connectivityService: NetworkStateMonitor

	@Inject
	lateinit var managerFallbackErrorHandler: ErrorHandler

	private var _binding: OrderDeliveryGuideDialogBinding? = null

	/**
	 * Only valid between onCreateView and onDestroyView; any access outside that window throws
	 * ViewBindingException.
	 */
	private val binding get() = _binding ?: throw ViewBindingException()

	private val viewModel: DeliveryGuideViewModel by fragmentViewModel()

	val args: DeliveryGuideArgs by args()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.Theme_Manager_Dialog_Fullscreen)

		observeConnectivity()
		observeViewModel()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = OrderDeliveryGuideDialogBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		setupListeners()
	}

	private fun setupListeners() {
		binding.toolbar.setNavigationOnClickListener {
			dismiss()
		}

		binding.connectivityIndicator.setRefreshListener {
			viewModel.fetchDeliveryGuide()
		}
	}

	private fun observeConnectivity() {
		// Each connectivity change is forwarded to setConnected, which fetches only when the
		// device is connected.
		observeConnectivity(connectivityService, viewModel::setConnected)
	}

	private fun observeViewModel(): Disposable {
		viewModel.selectSubscribe(State::refreshAsync) {
			// Uninitialized counts as idle, and any failure shows as offline, whatever its cause.
			binding.connectivityIndicator.state = when (it) {
				is Success, is Uninitialized -> ConnectivityIndicator.State.IDLE
				is Loading -> ConnectivityIndicator.State.LOADING
				is Fail -> ConnectivityIndicator.State.OFFLINE
			}

			binding.errorView.isVisible = it is Fail
			// Generic failure text, followed by the error's own message when there is one
			binding.errorText.text = (it as? Fail<*>)?.let { fail ->
				var message = getString(R.string.failed_to_load_data)
				// An empty reason leaves just the generic line; a non-empty reason is added as a
				// second line below it.
				val reason = ErrorMessages.toUserMessage(requireContext(), fail.error)
				if (reason.isNotEmpty()) {
					message = "%s\n%s".format(message, reason)
				}
				message
			}

			val res = it.invoke()
			val overloadAndDeliveryGuide = res?.overloadAndDeliveryGuide
			binding.contentText.apply {
				// Content shows only after a success with non-empty text. A success with null or
				// empty text shows the empty view instead, and while loading or failed both views
				// stay hidden.
				isVisible = it is Success && (overloadAndDeliveryGuide?.isNotEmpty() == true)
				text = res?.overloadAndDeliveryGuide
			}
			binding.emptyView.isVisible = it is Success && overloadAndDeliveryGuide.isNullOrEmpty()
		}
		return viewModel.asyncSubscribe(
			State::refreshAsync,
			uniqueOnly("refresh_error"),
			onFail = { throwable -> managerFallbackErrorHandler.handleKnownError(throwable) }
		)
	}
}
