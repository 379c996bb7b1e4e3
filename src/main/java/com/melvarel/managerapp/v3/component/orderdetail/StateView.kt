/*
 * Renders the order detail screen from a redux-style State. Handlers registered in init push each
 * changed slice into the view bindings: loading state, order data, time section, address format
 * and memo expansion. They also cache a few values that the click listeners read later. onCreate
 * binds the fragment layout, adds the configured sections in the order stored in preferences,
 * wires the buttons and registers an Otto subscriber. Buttons and bus events become dispatched
 * OrderDetailEvent values, and most buttons also send an OrderMenuItem. Minute-based texts are
 * recomputed by a 30-second Timer whose ticks are posted to the main thread; it runs while data is
 * valid and the screen is started.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.network.RemoteClock
import app.ui.ErrorMessages.getContactPhone
import app.settings.AddressFormat
import app.text.AppUtils
import app.ui.component.DebouncedClickListener
import app.ui.view.onGlobalLayoutUntil
import app.ui.binding.FragmentOrderDetailBinding
import app.ui.binding.PartialOrderDetailAssignedAgentBinding
import app.ui.binding.PartialOrderDetailDeliveryGuideBinding
import app.ui.binding.PartialOrderDetailDestBinding
import app.ui.binding.PartialOrderDetailExtraNumberBinding
import app.ui.binding.PartialOrderDetailNoteBinding
import app.ui.binding.OrderNumberBinding
import app.ui.binding.OrderDetailOriginBinding
import app.ui.binding.PartialOrderDetailPriceBinding
import app.ui.binding.PartialOrderDetailSubmitElapseTimeBinding
import app.ui.binding.PartialOrderDetailTimeBinding
import app.error.message.ErrorMessages
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.OrderMenuItem
import com.melvarel.managerapp.v3.common.model.OrderDetailEntry
import com.melvarel.managerapp.v3.common.model.event.EnforcedAssignConfirmedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.managerapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.component.orderdetail.deliveryguide.DeliveryGuideDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.SelectableGroup
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.AssignedAgentDto
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayTimeDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.PickupAdjustmentApplicantTypeDto

/**
 * The bus delivers order events, accountManager supplies the partner id used for every "is it
 * mine" check, localConfig decides which detail sections appear and in what order, and
 * lastmileTimeRepository feeds the time-difference warning indicator.
 */
class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    private val bus: Bus,
    private val accountManager: AccountRepository,
    private val localConfig: AppPreferences,
    private val lastmileTimeRepository: RemoteClock
) : CommonReduxStateView<State>("OrderDetailSV", contextDelegate, stringProvider, progressDialogManager) {

    /**
     * Bound in onCreate from the container view; every other binding below is inflated in
     * addBindings. Being lateinit, any handler that runs before onCreate has set them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOrderDetailBinding
    private lateinit var originBinding: OrderDetailOriginBinding
    private lateinit var destBinding: PartialOrderDetailDestBinding
    private lateinit var assignedAgentBinding: PartialOrderDetailAssignedAgentBinding
    private lateinit var submitElapseTimeBinding: PartialOrderDetailSubmitElapseTimeBinding
    private lateinit var timeBinding: PartialOrderDetailTimeBinding
    private lateinit var priceBinding: PartialOrderDetailPriceBinding
    private lateinit var noteBinding: PartialOrderDetailNoteBinding
    private lateinit var extraNumberBinding: PartialOrderDetailExtraNumberBinding
    private lateinit var orderNumberBinding: OrderNumberBinding
    private lateinit var deliveryGuideBinding: PartialOrderDetailDeliveryGuideBinding

    /**
     * Last order id seen in State, read by click listeners to tag OrderMenuItem reports; stays
     * null until the first state arrives.
     */
    private var orderId: Long? = null
    /**
     * Latest valid data, or null when the data is not Valid; phone buttons and onStart read it, so
     * it must be updated before any refresh starts.
     */
    private var validData: State.Data.Valid? = null
    /**
     * Mirror of State.preferredAddressType so the address switch knows which format to toggle away
     * from.
     */
    private var addressFormat: AddressFormat? = null
    /**
     * Mirror of State.timeSection, used by the expand button to choose which event to dispatch.
     */
    private var timeSection: State.TimeSection? = null
    /**
     * At most one active refresh timer; startRefreshing cancels the previous one before making a
     * new one.
     */
    private var timer: Timer? = null
    /**
     * Times render as marker then 12-hour clock, e.g. a 14:05 Date gives "PM 02:05" under an
     * English locale; the pattern follows the device default locale.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("a hh:mm", Locale.getDefault())
    /**
     * Lazy so the context is only requested on first use, after the view has a context.
     */
    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(requireContext()) }
    /**
     * TimerTask runs on the Timer's own thread, so each tick is posted here to touch views on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Lazy because it reads binding, which only exists after onCreate; the same instance is added
     * in onStart and removed in onStop.
     */
    private val timeDiffListener by lazy { addressRotation(binding.timeDiffWarningIndicator) }

    init {
        // LOADING and OFFLINE map one to one; every other loading state shows the indicator as
        // IDLE.
        observe(GlobalState<State>::loadingState) { _, curr ->
            binding.connIndicator.state =
                when (curr.loadingState) {
                    GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
                    GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
                    else -> ConnectivityIndicator.State.IDLE
                }
        }
        // Cached without checking data validity, so the id is available even while the order
        // failed to load.
        observe(State::orderId) { _, curr -> orderId = curr.orderId }
        // Only valid data updates these sections; when data turns invalid they keep the last
        // order's values, while updateContentState hides the content.
        observe(State::data) { _, curr ->
            val order = (curr.data as? State.Data.Valid)?.order ?: return@observe
            updateTitle(order)
            updateOrigin(order)
            updateNote(order)
            updateDistance(order)
            updateExtraCharge(order)
            updateDeliveryFee(order)
            updateBillingAmount(order)
            updateOrderNumber(order)
            updateExtraNumbers(order)
            updateAssignedAgent(order)
        }
        // The predicate fires when either the data or the time section differs between the
        // previous and current state. Both feed updateTimeSection, so a change in either redraws
        // the whole timeline; a null sub-state skips the update.
        observeChanges({ prev, curr -> prev?.subState?.data != curr?.subState?.data || prev?.subState?.timeSection != curr?.subState?.timeSection }) { _, state ->
            val curr = state?.subState ?: return@observeChanges
            updateTimeSection((curr.data as? State.Data.Valid)?.order, curr.timeSection)
        }
        // The icon and label describe the action the button will take: an expanded section shows
        // the collapse icon and text, anything else shows expand.
        observe(State::timeSection) { _, curr ->
            timeSection = curr.timeSection
            val attrId = if (curr.timeSection is State.TimeSection.Expanded) {
                R.attr.orderDetailTimeCollapseIcon
            } else {
                R.attr.orderDetailTimeExpandIcon
            }
            val context = requireContext()
            // The typed array must be recycled after reading, and is, right after the resource id
            // is taken; an unresolved attribute yields id 0.
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attrId))
            val drawable = typedArray.getResourceId(0, 0).let { ContextCompat.getDrawable(context, it) }
            typedArray.recycle()
            timeBinding.timeExpandButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            timeBinding.timeExpandButton.setText(
                if (curr.timeSection is State.TimeSection.Expanded) {
                    R.string.order_detail_time_collapse
                } else {
                    R.string.order_detail_time_expand
                }
            )
        }
        // Valid data (re)starts the 30-second refresh with the new order; any other data stops it,
        // so the timer never ticks against a stale order.
        observe(State::data) { _, curr ->
            val data = curr.data as? State.Data.Valid
            if (data != null) {
                startRefreshing(data)
            } else {
                stopRefreshing()
            }
        }
        // validData is assigned before the content and button updates, and the refresh handler
        // above runs in its own observer on the same data change.
        observe(State::data) { _, curr ->
            validData = curr.data as? State.Data.Valid
            updateContentState(curr)
            updateButtons(curr.data)
        }
        // Cached for the address switch click handler; the displayed address is redrawn by the
        // observer below.
        observe(State::preferredAddressType) { _, curr ->
            addressFormat = curr.preferredAddressType
        }
        // Redraws when either the order or the chosen address format changes, so toggling the
        // format updates the shown address without new data.
        observeChanges({ prev, curr -> prev?.subState?.data != curr?.subState?.data || prev?.subState?.preferredAddressType != curr?.subState?.preferredAddressType }) { _, state ->
            val curr = state?.subState ?: return@observeChanges
            updateDestAddress((curr.data as? State.Data.Valid)?.order, curr.preferredAddressType)
        }
        // Null, true and false are handled differently in updateNoteExpanded, so the raw nullable
        // value is passed on.
        observe(State::memoExpanded) { _, curr ->
            updateNoteExpanded(curr.memoExpanded)
        }
    }

    /**
     * A null date renders as "-" so every timeline row always has some text.
     */
    private fun formatTime(date: Date?): String {
        return date
            ?.let { dateFormat.format(it) }
            ?: "-"
    }

    /**
     * Keeps only the part after the last "#": "ABC#123" splits into ["ABC", "123"] and gives
     * "#123", and "A#B#C" gives "#C". With no "#" the size is 1 and the input comes back
     * unchanged. For "ABC#" the trailing empty piece is dropped, leaving one piece, so "ABC#" is
     * also returned as is.
     */
    private fun formatOrderNumber(orderNumber: String): String {
        val splitTexts = orderNumber.split("#".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (splitTexts.size > 1) "#" + splitTexts[splitTexts.size - 1] else orderNumber
    }

    /**
     * Shows remaining or overdue minutes until pickup, only for SUBMITTED or ASSIGNED orders with
     * a pickup time; otherwise both remain-time texts are cleared and hidden. Called on every
     * refresh tick.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePickUpRemainTime(order: OrderDto) {
        // The most recent adjustment's requested time wins over the initial requested pickup time.
        val pickupAt = order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt
        if (pickupAt != null && (order.status == OrderStatusDto.SUBMITTED || order.status == OrderStatusDto.ASSIGNED)) {
            val now = Date()
            // Integer division truncates toward zero: 90 seconds ahead gives 1 minute, and 30
            // seconds overdue gives 0, which still reads as "remain 0" rather than overdue.
            val min = ((pickupAt.time - now.time) / (1000 * 60)).toInt()
            val text = if (min < 0) {
                // Overdue minutes are capped at 99: 150 minutes late gives max(-150, -99) = -99,
                // shown as 99.
                getFormattedString(R.string.order_detail_over_n_minutes, max(min, -99) * -1)
            } else {
                getFormattedString(R.string.order_detail_remain_n_minutes, min)
            }
            val context = requireContext()
            // Three minutes or less, including any overdue value, switches to the highlight color;
            // more than three uses the accent color.
            val color = if (min <= 3) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(R.attr.remainTimeHighlight, outValue, true)
                var remainTimeColor = outValue.resourceId
                // A resourceId of 0 means the theme attribute held a literal color in data;
                // otherwise the resource id is resolved to a color.
                if (remainTimeColor == 0) {
                    remainTimeColor = outValue.data
                } else {
                    remainTimeColor = ContextCompat.getColor(context, remainTimeColor)
                }
                remainTimeColor
            } else {
                ContextCompat.getColor(context, R.color.manager_accent)
            }
            // The same text and color go to both the adjusted and the in-progress remain-time
            // views, since updateTimeSection decides which frame is visible.
            timeBinding.adjustedPickUpAtRemainTimeText.setText(text)
            timeBinding.adjustedPickUpAtRemainTimeText.visibility = View.VISIBLE
            timeBinding.adjustedPickUpAtRemainTimeText.setTextColor(color)
            timeBinding.inprogressRequestedPickUpAtRemainTimeText.text = text
            timeBinding.inprogressRequestedPickUpAtRemainTimeText.visibility = View.VISIBLE
            timeBinding.inprogressRequestedPickUpAtRemainTimeText.setTextColor(color)
        } else {
            // Text is cleared as well as hidden so no stale minute count reappears if the views
            // are shown again.
            timeBinding.adjustedPickUpAtRemainTimeText.text = null
            timeBinding.adjustedPickUpAtRemainTimeText.visibility = View.GONE
            timeBinding.inprogressRequestedPickUpAtRemainTimeText.text = null
            timeBinding.inprogressRequestedPickUpAtRemainTimeText.visibility = View.GONE
        }
    }

    /**
     * The badge and icon need a non-null, non-empty extraChargeItems list; a null order hides them
     * and leaves the total text null.
     */
    private fun updateExtraCharge(order: OrderDto?) {
        val hasExtraCharge = (order != null && order.extraChargeItems != null && !order.extraChargeItems!!.isEmpty())
        priceBinding.extraChargeBadge.visibility = if (hasExtraCharge) View.VISIBLE else View.GONE
        priceBinding.extraChargeIcon.visibility = if (hasExtraCharge) View.VISIBLE else View.GONE
        priceBinding.agentFeeTotalText.text = order
            ?.run {
                // The total is agentFee plus any extraCharge and expenseFee: 3000 + 500 + 200
                // gives "3,700" with comma grouping and no decimals. If agentFee itself is null
                // the whole total falls back to 0.0 and shows "0", whatever the other fees are.
                val amount = agentFee?.amount?.let { agentFeeAmount ->
                    var total = agentFeeAmount
                    if (extraCharge != null) total += extraCharge.amount
                    if (expenseFee != null) total += expenseFee.amount
                    total
                } ?: 0.0
                "%,.0f".format(amount)
            }
    }

    /**
     * Shows the assigned agent's name and number, or hides the whole agent container when there is
     * none.
     */
    private fun updateAssignedAgent(order: OrderDto?) {
        val assignedAgent = order?.assignedAgent

        val assignedAgentNameText = assignedAgent
            ?.let {
                // An agent from another partner gets the agent_prefix_other string in front of the
                // name; a null account never matches, so every agent gets the prefix then.
                if (accountManager.getAccount()?.partnerId == it.partnerId) {
                    it.name
                } else {
                    getString(R.string.agent_prefix_other) + it.name
                }
            }

        assignedAgentBinding.assignedAgentNameText.text = assignedAgentNameText

        // The number is wrapped in brackets, e.g. 17 shows as "[17]"; a missing agent number
        // leaves the text null.
        val assignedAgentNumberText = assignedAgent
            ?.takeIf { it.agentNumber != null }
            ?.let { "[%s]".format(it.agentNumber) }

        assignedAgentBinding.assignedAgentNumberText.text = assignedAgentNumberText
        assignedAgentBinding.agentContainer.visibility = if (assignedAgent == null) View.GONE else View.VISIBLE
    }

    /**
     * Each check starts with valid != null, so the order!! after && is only reached when there is
     * valid data; with any other data all four controls are hidden.
     */
    private fun updateButtons(data: State.Data?) {
        val valid = data as? State.Data.Valid
        val order = valid?.order
        // Assign is offered only to the monitoring partner and only for statuses in
        // assignStatuses.
        binding.assignButton.visibility = if (valid != null && isMonitoredByMe(order!!) && assignStatuses.contains(order.status)) View.VISIBLE else View.GONE
        // Change status needs the monitoring partner and at least one entry in nextStatuses.
        binding.changeStatusButton.visibility = if (valid != null && isMonitoredByMe(order!!) && !valid.nextStatuses.isEmpty()) View.VISIBLE else View.GONE
        // Unassign is shown when the current partner is the assigned agent but not the monitor.
        binding.unassignOrderButton.visibility = if (valid != null && isAssignedAgentMe(order!!.assignedAgent) && !isMonitoredByMe(order)) View.VISIBLE else View.GONE
        // Read-only text appears when the current partner is neither assigned agent nor monitor,
        // so at most one of unassign and read-only is shown.
        binding.readOnlyText.visibility = if (valid != null && !isAssignedAgentMe(order!!.assignedAgent) && !isMonitoredByMe(order)) View.VISIBLE else View.GONE

        var hasVisibleButton = false
        // Stops at the first visible child; the bottom bar is hidden when every child is gone, so
        // its own height never shows with no buttons.
        for (i in 0 until binding.bottomLayout.childCount) {
            val button = binding.bottomLayout[i]
            if (button.visibility == View.VISIBLE) {
                hasVisibleButton = true
                break
            }
        }
        binding.bottomLayout.visibility = if (hasVisibleButton) View.VISIBLE else View.GONE
    }

    /**
     * Valid shows the content, Invalid shows the error view; any other data hides both.
     */
    private fun updateContentState(state: State) {
        val context = requireContext()
        binding.content.visibility = if (state.data is State.Data.Valid) View.VISIBLE else View.GONE
        binding.errorView.visibility = if (state.data is State.Data.Invalid) View.VISIBLE else View.GONE

        // The load-failure message gets the user-facing error from the throwable on a second line
        // when that text is non-empty; non-Invalid data sets the text to null.
        binding.errorText.text = (state.data as? State.Data.Invalid)
            ?.let {
                val userErrorMessage = ErrorMessages.toUserMessage(context, it.throwable)
                var text = getString(R.string.order_detail_failed_to_load_order_msg)
                if (!TextUtils.isEmpty(userErrorMessage)) text = String.format("%s\n%s", text, userErrorMessage)
                text
            }
    }

    /**
     * The fee is baseCharge plus any extraCharge, expenseFee and salesMarginFee: 4000 + 500 + 300
     * gives "4,800". A null baseCharge shows "0" even when the other parts exist.
     */
    private fun updateDeliveryFee(order: OrderDto?) {
        priceBinding.deliveryFeeText.text = order
            ?.run {
                val amount = baseCharge?.amount?.let { baseChargeAmount ->
                    var total = baseChargeAmount
                    if (extraCharge != null) total += extraCharge.amount
                    if (expenseFee != null) total += expenseFee.amount
                    if (salesMarginFee != null) total += salesMarginFee.amount
                    total
                } ?: 0.0
                "%,.0f".format(amount)
            }
    }

    /**
     * OLD and NEW mirror each other: the chosen switch gets the "on" background and text color
     * from the theme, the other gets no background and the "off" text color. A null address type
     * leaves every view as it was.
     */
    private fun updateDestAddress(order: OrderDto?, addressType: AddressFormat?) {
        when (addressType) {
            AddressFormat.OLD -> {
                destBinding.destAddressSwitchNew.setBackgroundResource(0)
                val textColorOff = TypedValue().apply {
                    destBinding.destAddressSwitchNew.context.theme.resolveAttribute(R.attr.orderDetailAddressRotationSwitchOffTextColor, this, true)
                }
                destBinding.destAddressSwitchNew.setTextColor(ContextCompat.getColorStateList(destBinding.destAddressSwitchNew.context, textColorOff.resourceId))

                val backgroundOn = TypedValue().apply {
                    destBinding.destAddressSwitchOld.context.theme.resolveAttribute(R.attr.orderDetailAddressRotationSwitchOnBackground, this, true)
                }
                destBinding.destAddressSwitchOld.setBackgroundResource(backgroundOn.resourceId)
                val textColorOn = TypedValue().apply {
                    destBinding.destAddressSwitchOld.context.theme.resolveAttribute(R.attr.orderDetailAddressRotationSwitchOnTextColor, this, true)
                }
                destBinding.destAddressSwitchOld.setTextColor(ContextCompat.getColorStateList(destBinding.destAddressSwitchOld.context, textColorOn.resourceId))

                // The OLD format shows bunjiAddress in the map-address text.
                destBinding.destAddressOnMapText.text = order?.dest?.address?.bunjiAddress
            }
            AddressFormat.NEW -> {
                val backgroundOn = TypedValue().apply {
                    destBinding.destAddressSwitchNew.context.theme.resolveAttribute(R.attr.orderDetailAddressRotationSwitchOnBackground, this, true)
                }
                destBinding.destAddressSwitchNew.setBackgroundResource(backgroundOn.resourceId)
                val textColorOn = TypedValue().apply {
                    destBinding.destAddressSwitchNew.context.theme.resolveAttribute(R.attr.orderDetailAddressRotationSwitchOnTextColor, this, true)
                }
                destBinding.destAddressSwitchNew.setTextColor(ContextCompat.getColorStateList(destBinding.destAddressSwitchNew.context, textColorOn.resourceId))

                destBinding.destAddressSwitchOld.setBackgroundResource(0)
                val textColorOff = TypedValue().apply {
                    destBinding.destAddressSwitchOld.context.theme.resolveAttribute(R.attr.orderDetailAddressRotationSwitchOffTextColor, this, true)
                }
                destBinding.destAddressSwitchOld.setTextColor(ContextCompat.getColorStateList(destBinding.destAddressSwitchOld.context, textColorOff.resourceId))

                // The NEW format shows roadAddress in the map-address text.
                destBinding.destAddressOnMapText.text = order?.dest?.address?.roadAddress
            }
            null -> {}
        }
    }

    /**
     * The distance is converted to Double and put into the kilometer_format string; a null order
     * or distance leaves the text null.
     */
    private fun updateDistance(order: OrderDto?) {
        priceBinding.distanceText.text = order?.distOriginToDest
            ?.let { getString(R.string.kilometer_format).format(it.toDouble()) }
    }

    /**
     * Shows the enforced-assignment status only to the monitoring partner; anyone else, or any
     * other enforced-assignment value, gets a hidden, empty text. Runs on every refresh tick, so
     * the waiting time keeps counting.
     */
    private fun updateEnforcedAssignment(data: State.Data.Valid) {
        val isMonitoredByMe = isMonitoredByMe(data.order)
        val enforcedAssignment = data.enforcedAssignment

        val enforcedAssignmentText = when {
            isMonitoredByMe && enforcedAssignment is State.EnforcedAssignment.ConfirmedAssignment -> {
                getString(R.string.order_detail_enforced_assignment_confirmed)
            }
            isMonitoredByMe && enforcedAssignment is State.EnforcedAssignment.NotConfirmed -> {
                // Whole minutes since assignment, truncated: assigned 125 seconds ago gives 2.
                val minutes = (Date().time - enforcedAssignment.assignedAt.time) / (1000 * 60)
                getFormattedString(R.string.order_detail_enforced_assignment_not_confirmed, minutes)
            }
            else -> null
        }

        assignedAgentBinding.enforcedAssignStatusText.run {
            visibility = if (enforcedAssignmentText != null) View.VISIBLE else View.GONE
            text = enforcedAssignmentText
            // Confirmed uses the accent color, not confirmed uses the theme's warning color, and
            // the hidden case falls back to textColorBlack.
            val color = when {
                isMonitoredByMe && enforcedAssignment is State.EnforcedAssignment.ConfirmedAssignment -> {
                    ContextCompat.getColor(context, R.color.manager_accent)
                }
                else -> {
                    val desiredAttr = when {
                        isMonitoredByMe && enforcedAssignment is State.EnforcedAssignment.NotConfirmed -> {
                            R.attr.orderDetailWarningTextColor
                        }
                        else -> R.attr.textColorBlack
                    }
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(desiredAttr, outValue, true)
                    // The resolved data is used as the color directly, so these theme attributes
                    // are expected to hold a color value rather than a color resource reference.
                    outValue.data
                }
            }
            setTextColor(color)
        }
    }

    /**
     * Shows remaining or overdue minutes until the expected time, only for PICKED_UP or RETURN
     * orders with an expectedAt; otherwise the text is cleared and hidden. The rounding, 99-minute
     * cap and 3-minute highlight match updatePickUpRemainTime.
     */
    @SuppressLint("SetTextI18n")
    private fun updateExpectedTime(order: OrderDto) {
        if (order.expectedAt != null && (order.status == OrderStatusDto.PICKED_UP || order.status == OrderStatusDto.RETURN)) {
            val now = Date()
            // E.g. expected 4 minutes 50 seconds from now gives 4, which keeps the accent color; 3
            // minutes 59 seconds gives 3 and turns to the highlight color.
            val min = ((order.expectedAt!!.time - now.time) / (1000 * 60)).toInt()
            timeBinding.inprogressExpectedAtRemainTimeText.visibility = View.VISIBLE
            timeBinding.inprogressExpectedAtRemainTimeText.text = if (min < 0) {
                getFormattedString(R.string.order_detail_over_n_minutes, max(min, -99) * -1)
            } else {
                getFormattedString(R.string.order_detail_remain_n_minutes, min)
            }
            val context = requireContext()
            val color = if (min <= 3) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(R.attr.remainTimeHighlight, outValue, true)
                val remainTimeColor = outValue.resourceId
                if (remainTimeColor == 0) {
                    outValue.data
                } else {
                    ContextCompat.getColor(context, remainTimeColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.manager_accent)
            }
            timeBinding.inprogressExpectedAtRemainTimeText.setTextColor(color)
        } else {
            timeBinding.inprogressExpectedAtRemainTimeText.visibility = View.GONE
            timeBinding.inprogressExpectedAtRemainTimeText.text = null
        }
    }

    /**
     * Each number row is shown only for a non-null, non-empty value, and the whole block is hidden
     * when both rows are.
     */
    private fun updateExtraNumbers(order: OrderDto?) {
        val orderNumber = order?.applicantOrderNumber
        val deliveryNumber = order?.applicantDeliveryNumber

        extraNumberBinding.applicantOrderNumberText.text = orderNumber
        extraNumberBinding.applicantDeliveryNumberText.text = deliveryNumber

        extraNumberBinding.applicantOrderNumberLayout.visibility = if (orderNumber?.isNotEmpty() == true) View.VISIBLE else View.GONE
        extraNumberBinding.applicantDeliveryNumberLayout.visibility = if (deliveryNumber?.isNotEmpty() == true) View.VISIBLE else View.GONE
        extraNumberBinding.rootLayout.visibility = if (orderNumber?.isNotEmpty() == true || deliveryNumber?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    /**
     * Fills the origin and destination headers and picks status icons. Calling is allowed only for
     * the monitoring partner, and for the destination only while its info has not expired.
     */
    private fun updateOrigin(order: OrderDto?) {
        originBinding.originPhoneButton.isEnabled = (order != null && isMonitoredByMe(order))

        // The name is companyName or, when empty, the address's eupMyunDong, then the contact
        // name; null or empty parts are dropped and the rest joined by a space, e.g. "Shop Kim" or
        // just "Kim".
        originBinding.originAddressNameText.text = order?.origin?.let {
            listOf(
                it.companyName.takeIf { name -> !TextUtils.isEmpty(name) } ?: it.address.eupMyunDong,
                it.contact?.name
            ).filter { text -> text != null && text.isNotEmpty() }.joinToString(" ")
        }
        originBinding.originAddressUserInputText.text = order?.origin?.address?.baseAddress

        val iconResId = when (order?.status) {
            OrderStatusDto.ASSIGNED -> R.drawable.ic_order_origin_assigned
            OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> R.drawable.ic_order_origin_picked_up
            else -> R.drawable.ic_order_origin_default
        }
        originBinding.originIcon.setImageResource(iconResId)

        // A null order counts as expired, so the destination shows the privacy-expired text and
        // its phone button is disabled.
        val isDestInfoExpired = order?.isDestInfoExpired ?: true
        val isExpiredPrivacyInfoTextColor = order != null && isMonitoredByMe(order)
        // isExpiredPrivacyInfoTextColor holds the monitored-by-me result here; both it and
        // unexpired info are needed to enable the destination phone.
        destBinding.destPhoneButton.isEnabled = !isDestInfoExpired && isExpiredPrivacyInfoTextColor
        val destAddressText = if (isDestInfoExpired) getString(R.string.privacy_info_expired) else order?.dest?.address?.baseAddress
        destBinding.destAddressNameText.text = destAddressText
        // Expired info uses the theme's expired-text color, otherwise textColorBlack; the resolved
        // data is applied as the color.
        val destAddressTextColor = if (isDestInfoExpired) R.attr.orderDetailExpiredPrivacyInfoTextColor else R.attr.textColorBlack
        val outValue = TypedValue()
        destBinding.destAddressNameText.context.theme.resolveAttribute(destAddressTextColor, outValue, true)
        destBinding.destAddressNameText.setTextColor(outValue.data)

        val destIconResId = when (order?.status) {
            OrderStatusDto.ASSIGNED -> R.drawable.ic_order_dest_assigned
            OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> R.drawable.ic_order_dest_picked_up
            else -> R.drawable.ic_order_dest_default
        }
        destBinding.destIcon.setImageResource(destIconResId)
    }

    /**
     * A non-empty note shows the expand button and hides the empty placeholder; a null or empty
     * note does the reverse, and the note view falls back to "-" only when notes is null.
     */
    private fun updateNote(order: OrderDto?) {
        val noteExist = order?.notes?.isNotEmpty() == true
        noteBinding.expandNoteButton.visibility = if (noteExist) View.VISIBLE else View.GONE
        noteBinding.emptyNoteTextView.visibility = if (noteExist) View.GONE else View.VISIBLE

        noteBinding.noteTextView.text = order?.notes ?: "-"

        // Once laid out, report whether the last visible line of the note is cut off.
        onGlobalLayoutUntil(noteBinding.noteTextView) {
            var isEllipsized = false
            val layout = noteBinding.noteTextView.layout
            // Only the last laid-out line is checked; with maxLines at 10 and END ellipsizing,
            // that is where truncation appears. A missing layout or zero lines counts as not
            // ellipsized.
            if (layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                isEllipsized = true
            }
            // The negated flag is dispatched: LoadingChanged(false) when the note is cut off and
            // LoadingChanged(true) when it fits.
            dispatch(OrderDetailEvent.LoadingChanged(!isEllipsized))
            true
        }
    }

    /**
     * false means a collapsed note that can be expanded: the hint shows and the button takes
     * clicks. true lifts the line limit and ellipsis. null hides the hint, disables the button and
     * still caps the note at 10 lines.
     */
    private fun updateNoteExpanded(memoExpanded: Boolean?) {
        noteBinding.expandNoteText.visibility = if (memoExpanded == false) View.VISIBLE else View.GONE
        noteBinding.expandNoteButton.isClickable = (memoExpanded == false)
        noteBinding.expandNoteButton.isFocusable = (memoExpanded == false)

        noteBinding.noteTextView.maxLines = if (memoExpanded == true) Int.MAX_VALUE else 10
        noteBinding.noteTextView.ellipsize = if (memoExpanded == true) null else TextUtils.TruncateAt.END
    }

    /**
     * The full order number is shown here, unlike the toolbar title, which shortens it.
     */
    private fun updateOrderNumber(order: OrderDto?) {
        orderNumberBinding.orderNumberText.text = order?.orderNumber
    }

    /**
     * Fills the two payment badges, the purchase-permit badge and the billing amount.
     */
    private fun updateBillingAmount(order: OrderDto?) {
        val billingPayTimeTextId = when (order?.billingAmountPayTime) {
            BillingAmountPayTimeDto.AT_ORIGIN -> R.string.billing_paytime_at_origin
            BillingAmountPayTimeDto.AT_DESTINATION -> R.string.billing_paytime_at_destination
            else -> null
        }

        val billingPayTimeText =
            if (billingPayTimeTextId != null) {
                getString(billingPayTimeTextId)
            } else null

        // The pay-time badge is shown only for AT_ORIGIN; AT_DESTINATION still gets its text and
        // colors but stays hidden.
        val showBillingPayTime = (billingPayTimeText != null && order?.billingAmountPayTime == BillingAmountPayTimeDto.AT_ORIGIN)
        priceBinding.billingAmountPayTimeBadge.visibility = if (showBillingPayTime) View.VISIBLE else View.GONE

        priceBinding.billingAmountPayTimeBadge.text = billingPayTimeText
        when (order?.billingAmountPayTime) {
            BillingAmountPayTimeDto.AT_ORIGIN -> {
                priceBinding.billingAmountPayTimeBadge.setTextColor(ContextCompat.getColor(priceBinding.billingAmountPayTimeBadge.context, R.color.manager_heliotrope))
                priceBinding.billingAmountPayTimeBadge.setBackgroundResource(R.drawable.bg_order_detail_prepaid)
            }
            BillingAmountPayTimeDto.AT_DESTINATION -> {
                priceBinding.billingAmountPayTimeBadge.setTextColor(ContextCompat.getColor(priceBinding.billingAmountPayTimeBadge.context, R.color.manager_lochmara))
                priceBinding.billingAmountPayTimeBadge.setBackgroundResource(R.drawable.bg_order_detail_pay_later)
            }
            else -> {}
        }

        // Every known pay method maps to a label and is shown; UNKNOWN is labeled as deferred and
        // shares the pay-later style with AT_DESTINATION.
        val billingPayMethodTextId = when (order?.billingAmountPayMethod) {
            BillingAmountPayMethodDto.CARD -> R.string.billing_paymethod_credit_card
            BillingAmountPayMethodDto.CASH -> R.string.billing_paymethod_cash
            BillingAmountPayMethodDto.PREPAID -> R.string.billing_paymethod_prepaid
            BillingAmountPayMethodDto.UNKNOWN -> R.string.billing_paymethod_deferred
            else -> null
        }
        priceBinding.billingAmountPayMethodBadge.visibility = if (billingPayMethodTextId != null) View.VISIBLE else View.GONE

        priceBinding.billingAmountPayMethodBadge.text = billingPayMethodTextId?.let { getString(it) }
        when (order?.billingAmountPayMethod) {
            BillingAmountPayMethodDto.CASH -> {
                priceBinding.billingAmountPayMethodBadge.setTextColor(ContextCompat.getColor(priceBinding.billingAmountPayMethodBadge.context, R.color.manager_ocean_green))
                priceBinding.billingAmountPayMethodBadge.setBackgroundResource(R.drawable.bg_order_detail_cash)
            }
            BillingAmountPayMethodDto.CARD -> {
                priceBinding.billingAmountPayMethodBadge.setTextColor(ContextCompat.getColor(priceBinding.billingAmountPayMethodBadge.context, R.color.manager_buttercup))
                priceBinding.billingAmountPayMethodBadge.setBackgroundResource(R.drawable.bg_order_detail_card)
            }
            BillingAmountPayMethodDto.PREPAID -> {
                priceBinding.billingAmountPayMethodBadge.setTextColor(ContextCompat.getColor(priceBinding.billingAmountPayMethodBadge.context, R.color.manager_heliotrope))
                priceBinding.billingAmountPayMethodBadge.setBackgroundResource(R.drawable.bg_order_detail_prepaid)
            }
            BillingAmountPayMethodDto.UNKNOWN -> {
                priceBinding.billingAmountPayMethodBadge.setTextColor(ContextCompat.getColor(priceBinding.billingAmountPayMethodBadge.context, R.color.manager_lochmara))
                priceBinding.billingAmountPayMethodBadge.setBackgroundResource(R.drawable.bg_order_detail_pay_later)
            }
            null -> {}
        }

        // Needs both a billing amount above 0 and agentPurchasePermit true; a missing amount
        // counts as 0.0 and hides it.
        priceBinding.agentPurchasePermitBadge.visibility =
            if ((order?.billingAmount?.amount ?: 0.0) > 0.0 && order?.agentPurchasePermit == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // A null amount leaves the text null instead of "0", unlike the fee fields.
        priceBinding.billingAmountText.text = order?.billingAmount?.amount
            ?.let { "%,.0f".format(it) }
    }

    /**
     * Shows when pickup becomes available; a null time hides the text.
     */
    private fun updatePickUpAvailable(order: OrderDto) {
        val now = Date()
        val pickUpAvailableAt = order.pickUpAvailableAt

        timeBinding.pickUpAvailableAtText.visibility = if (pickUpAvailableAt != null) View.VISIBLE else View.GONE
        timeBinding.pickUpAvailableAtText.text = pickUpAvailableAt?.let {
            // Truncated whole minutes, e.g. 10 minutes 30 seconds ahead gives 10. Anything up to
            // 59 seconds ahead gives 0 and already reads as available.
            val minAvailable = (it.time - now.time) / (1000 * 60)
            if (minAvailable <= 0) {
                getString(R.string.order_detail_pickup_available)
            } else {
                getFormattedString(R.string.order_detail_pickup_available_after_n_minutes, minAvailable)
            }
        }
    }

    /**
     * Shows minutes since submission while the order is SUBMITTED, ASSIGNED, PICKED_UP or RETURN
     * and has a submittedAt; otherwise the block is hidden and its text cleared.
     */
    private fun updateSubmitElapseTime(order: OrderDto) {
        val now = Date()

        if (order.submittedAt != null && order.status in arrayOf(
                OrderStatusDto.SUBMITTED,
                OrderStatusDto.ASSIGNED,
                OrderStatusDto.PICKED_UP,
                OrderStatusDto.RETURN
            )
        ) {
            submitElapseTimeBinding.rootLayout.visibility = View.VISIBLE

            // Clamped to the range 0 to 99: a submittedAt slightly in the future gives 0, and 150
            // minutes elapsed shows 99.
            val elapsedMin = (((now.time - order.submittedAt!!.time) / (1000 * 60)).coerceAtLeast(0L)).toInt()
            val min = min(elapsedMin, 99)
            submitElapseTimeBinding.submittedAtElapseTimeText.text = getFormattedString(R.string.order_detail_submitted_at_elpased_n_minutes, min)

            val pickupAt = order.lastPickUpAdjustment?.requestedPickupAt ?: order.initialRequestedPickUpAt
            val context = requireContext()
            // The highlight starts once the current time reaches the pickup time, using the same
            // latest-adjustment-first rule as the remain-time text; with no pickup time it stays
            // accent.
            val color = if (pickupAt != null && !now.before(pickupAt)) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(R.attr.remainTimeHighlight, outValue, true)
                val remainTimeColor = outValue.resourceId
                if (remainTimeColor == 0) {
                    outValue.data
                } else {
                    ContextCompat.getColor(context, remainTimeColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.manager_accent)
            }
            submitElapseTimeBinding.submittedAtElapseTimeText.setTextColor(color)
        } else {
            submitElapseTimeBinding.rootLayout.visibility = View.GONE
            submitElapseTimeBinding.submittedAtElapseTimeText.text = null
        }
    }

    /**
     * Redraws the time timeline. It sets every time row, selects the rows that match the current
     * status and shows them when selected or when the section is expanded. It then places
     * dividers, swaps the in-progress frames, shows the adjustment history panel and colors the
     * dots and lines.
     */
    private fun updateTimeSection(order: OrderDto?, timeSection: State.TimeSection?) {
        @Suppress("UnnecessaryVariable") val latestAdjustment = order?.lastPickUpAdjustment

        timeBinding.submittedAtText.text = formatTime(order?.submittedAt)
        timeBinding.assignedAtText.text = formatTime(order?.assignedAt)
        timeBinding.requestedPickUpAtText.text = formatTime(order?.initialRequestedPickUpAt)
        timeBinding.inprogressRequestedPickUpAtText.text = formatTime(order?.initialRequestedPickUpAt)
        timeBinding.adjustedPickUpAtText.text = formatTime(latestAdjustment?.requestedPickupAt)
        timeBinding.pickedUpAtText.text = formatTime(order?.pickedUpAt)
        timeBinding.expectedAtText.text = formatTime(order?.expectedAt)
        timeBinding.inprogressExpectedAtText.text = formatTime(order?.expectedAt)
        timeBinding.deliveredAtText.text = formatTime(order?.deliveredAt)
        timeBinding.canceledAtText.text = formatTime(order?.canceledAt)

        // A null order makes every flag false, so nothing is selected and only an expanded section
        // shows rows.
        val isSubmitted = order?.status == OrderStatusDto.SUBMITTED
        val isAssigned = order?.status == OrderStatusDto.ASSIGNED
        val isPickedUp = order?.status == OrderStatusDto.PICKED_UP || order?.status == OrderStatusDto.RETURN
        val isDelivered = order?.status == OrderStatusDto.DELIVERED || order?.status == OrderStatusDto.RETURNED
        val isCanceled = order?.status == OrderStatusDto.CANCELED

        // Assigned-at and picked-up-at are never selected, so in the collapsed view they never
        // appear.
        timeBinding.submittedAtGroup.isSelected = isSubmitted
        timeBinding.assignedAtGroup.isSelected = false
        timeBinding.requestedPickUpAtGroup.isSelected = isSubmitted || isAssigned
        timeBinding.adjustedPickUpAtGroup.isSelected = isSubmitted || isAssigned
        timeBinding.pickedUpAtGroup.isSelected = false
        timeBinding.expectedAtGroup.isSelected = isPickedUp
        timeBinding.deliveredAtGroup.isSelected = isDelivered
        timeBinding.canceledAtGroup.isSelected = isCanceled

        val isTimeSectionExpanded = (timeSection is State.TimeSection.Expanded)
        // Visibility reads back the selection just set above, so the selection assignments must
        // stay before this block.
        timeBinding.submittedAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.submittedAtGroup.isSelected) View.VISIBLE else View.GONE
        timeBinding.assignedAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.assignedAtGroup.isSelected) View.VISIBLE else View.GONE
        timeBinding.requestedPickUpAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.requestedPickUpAtGroup.isSelected) View.VISIBLE else View.GONE
        // The adjusted row also requires an adjustment to exist, even when expanded or selected.
        timeBinding.adjustedPickUpAtGroup.visibility = if (latestAdjustment != null && (isTimeSectionExpanded || timeBinding.adjustedPickUpAtGroup.isSelected)) View.VISIBLE else View.GONE
        timeBinding.pickedUpAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.pickedUpAtGroup.isSelected) View.VISIBLE else View.GONE
        timeBinding.expectedAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.expectedAtGroup.isSelected) View.VISIBLE else View.GONE
        timeBinding.deliveredAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.deliveredAtGroup.isSelected) View.VISIBLE else View.GONE
        timeBinding.canceledAtGroup.visibility = if (isTimeSectionExpanded || timeBinding.canceledAtGroup.isSelected) View.VISIBLE else View.GONE

        // Without an adjustment the applicant icon and updated-at text keep whatever they last
        // showed; the row is hidden in that case anyway.
        if (latestAdjustment != null) {
            val iconAttrId =
                when (latestAdjustment.applicantType) {
                    PickupAdjustmentApplicantTypeDto.AGENT -> R.attr.orderDetailPickUpAdjustAgentIcon
                    PickupAdjustmentApplicantTypeDto.STORE, null -> R.attr.orderDetailPickUpAdjustStoreIcon
                }
            val context = requireContext()
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(iconAttrId))
            val drawable = typedArray.getResourceId(0, 0).let { ContextCompat.getDrawable(context, it) }
            typedArray.recycle()
            timeBinding.adjustedPickUpApplicantIcon.setImageDrawable(drawable)

            timeBinding.adjustedPickUpUpdatedAtText.text = formatTime(latestAdjustment.createdAt)
        }

        // Listed in display order, so lastOrNull finds the bottom-most visible row.
        val timeSectionViews = listOf<SelectableGroup>(
            timeBinding.submittedAtGroup, timeBinding.assignedAtGroup, timeBinding.requestedPickUpAtGroup,
            timeBinding.adjustedPickUpAtGroup, timeBinding.pickedUpAtGroup, timeBinding.expectedAtGroup,
            timeBinding.deliveredAtGroup, timeBinding.canceledAtGroup
        )
        val lastVisibleTimeSectionView = timeSectionViews.lastOrNull { it.visibility == View.VISIBLE }

        // Each visible row gets a divider unless it is the last visible one. Example: collapsed,
        // ASSIGNED and no adjustment leaves only requested pickup visible, so no divider shows.
        // The canceled row has no divider.
        timeBinding.submittedAtDivider.visibility = if (timeBinding.submittedAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.submittedAtGroup) View.VISIBLE else View.GONE
        timeBinding.assignedAtDivider.visibility = if (timeBinding.assignedAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.assignedAtGroup) View.VISIBLE else View.GONE
        timeBinding.requestedPickUpAtDivider.visibility = if (timeBinding.requestedPickUpAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.requestedPickUpAtGroup) View.VISIBLE else View.GONE
        timeBinding.adjustedPickUpAtDivider.visibility = if (timeBinding.adjustedPickUpAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.adjustedPickUpAtGroup) View.VISIBLE else View.GONE
        timeBinding.pickedUpAtDivider.visibility = if (timeBinding.pickedUpAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.pickedUpAtGroup) View.VISIBLE else View.GONE
        timeBinding.expectedAtDivider.visibility = if (timeBinding.expectedAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.expectedAtGroup) View.VISIBLE else View.GONE
        timeBinding.deliveredAtDivider.visibility = if (timeBinding.deliveredAtGroup.visibility == View.VISIBLE && lastVisibleTimeSectionView != timeBinding.deliveredAtGroup) View.VISIBLE else View.GONE

        // SUBMITTED or ASSIGNED with an initial requested time and no adjustment swaps the plain
        // requested text for the in-progress frame; with an adjustment the remain time shows on
        // the adjusted row instead.
        val showRequestedSubmit = (isSubmitted || isAssigned) && latestAdjustment == null && order?.initialRequestedPickUpAt != null
        timeBinding.inprogressRequestedPickUpAtFrame.visibility = if (showRequestedSubmit) View.VISIBLE else View.GONE
        timeBinding.requestedPickUpAtText.visibility = if (showRequestedSubmit) View.GONE else View.VISIBLE
        // PICKED_UP or RETURN with an expectedAt swaps the plain expected text for the in-progress
        // frame that carries the remaining minutes.
        val showExpectedArrivalPicked = isPickedUp && order?.expectedAt != null
        timeBinding.inprogressExpectedAtFrame.visibility = if (showExpectedArrivalPicked) View.VISIBLE else View.GONE
        timeBinding.expectedAtText.visibility = if (showExpectedArrivalPicked) View.GONE else View.VISIBLE

        // The history panel is only shown while expanded: Idle shows the progress bar, Invalid the
        // error text, Valid the list (a null list becomes empty). Collapsed hides all three.
        if (timeSection is State.TimeSection.Expanded) {
            when (val timeData = timeSection.timeData) {
                is State.TimeData.Idle -> {
                    timeBinding.adjustedPickUpAtHistoryProgressBar.visibility = View.VISIBLE
                    timeBinding.adjustedPickUpAtHistoryList.visibility = View.GONE
                    timeBinding.adjustedPickUpAtHistoryErrorFrame.visibility = View.GONE
                }
                is State.TimeData.Invalid -> {
                    timeBinding.adjustedPickUpAtHistoryProgressBar.visibility = View.GONE
                    timeBinding.adjustedPickUpAtHistoryList.visibility = View.GONE
                    timeBinding.adjustedPickUpAtHistoryErrorFrame.visibility = View.VISIBLE

                    var text = getString(R.string.failed_to_load_data)
                    val userErrorMessage = ErrorMessages.toUserMessage(requireContext(), timeData.throwable)
                    if (!TextUtils.isEmpty(userErrorMessage)) text = String.format("%s\n%s", text, userErrorMessage)
                    timeBinding.adjustedPickUpAtHistoryErrorText.text = text
                }
                is State.TimeData.Valid -> {
                    timeBinding.adjustedPickUpAtHistoryList.setItems(timeData.pickUpAdjustments ?: emptyList())
                    timeBinding.adjustedPickUpAtHistoryProgressBar.visibility = View.GONE
                    timeBinding.adjustedPickUpAtHistoryList.visibility = View.VISIBLE
                    timeBinding.adjustedPickUpAtHistoryErrorFrame.visibility = View.GONE
                }
            }
        } else {
            timeBinding.adjustedPickUpAtHistoryProgressBar.visibility = View.GONE
            timeBinding.adjustedPickUpAtHistoryList.visibility = View.GONE
            timeBinding.adjustedPickUpAtHistoryErrorFrame.visibility = View.GONE
        }

        // Dots and lines fill in cumulatively as the status advances; CANCELED, DELIVERED, RETURN
        // and RETURNED all count as past submission, assignment and requested pickup.
        setDotIcon(timeBinding.submittedAtCircle, order?.status in setOf(
            OrderStatusDto.SUBMITTED,
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))

        setLineBackground(timeBinding.assignedAtLine, order?.status in setOf(
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))
        setDotIcon(timeBinding.assignedAtCircle, order?.status in setOf(
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))

        setLineBackground(timeBinding.requestedPickUpAtLine, order?.status in setOf(
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))
        setDotIcon(timeBinding.requestedPickUpAtCircle, order?.status in setOf(
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))

        // The adjusted-pickup step is active past ASSIGNED, or at ASSIGNED when an adjustment
        // exists: ASSIGNED with an adjustment lights it, without one it stays normal.
        setLineBackground(timeBinding.adjustedPickUpAtLine, (order?.status in setOf(
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED)
                && latestAdjustment != null) ||
                order?.status in setOf(
            OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))
        setDotIcon(timeBinding.adjustedPickUpAtCircle, (order?.status in setOf(
            OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED)
                && latestAdjustment != null) ||
                order?.status in setOf(
            OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED))

        // Picked-up and expected steps light from PICKED_UP on, and also for CANCELED, DELIVERED,
        // RETURN and RETURNED.
        setLineBackground(timeBinding.pickedUpAtLine, (order?.status in setOf(
            OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED,
            OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED)))
        setDotIcon(timeBinding.pickedUpAtCircle, (order?.status in setOf(
            OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED,
            OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED)))

        setLineBackground(timeBinding.expectedAtLine, (order?.status in setOf(
            OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED,
            OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED)))
        setDotIcon(timeBinding.expectedAtCircle, (order?.status in setOf(
            OrderStatusDto.PICKED_UP, OrderStatusDto.DELIVERED,
            OrderStatusDto.CANCELED, OrderStatusDto.RETURN, OrderStatusDto.RETURNED)))

        // The delivered step lights for DELIVERED, CANCELED and RETURNED but not for RETURN.
        setDotIcon(timeBinding.deliveredAtCircle, (order?.status in setOf(
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURNED)))
        setLineBackground(timeBinding.deliveredAtLine, (order?.status in setOf(
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURNED)))
        setDotIcon(timeBinding.deliveredAtCircle, (order?.status in setOf(
            OrderStatusDto.DELIVERED, OrderStatusDto.CANCELED, OrderStatusDto.RETURNED)))

        // Only CANCELED lights the final canceled step.
        setDotIcon(timeBinding.canceledAtCircle, (order?.status in setOf(
            OrderStatusDto.CANCELED)))
        setLineBackground(timeBinding.canceledAtLine, (order?.status in setOf(
            OrderStatusDto.CANCELED)))
    }

    /**
     * The title text follows the status, with the generic title for null or other statuses. A
     * shortened order number is appended in parentheses, e.g. PICKED_UP with "X#42" gives the
     * picked-up title followed by " (#42)".
     */
    private fun updateTitle(order: OrderDto?) {
        val formattedOrderNumber = order?.takeIf { it.orderNumber != null }
            ?.let { formatOrderNumber(it.orderNumber!!) }
        val context = requireContext()
        val titleTextRes = when (order?.status) {
            OrderStatusDto.SUBMITTED -> R.string.order_detail_title_submitted
            OrderStatusDto.ASSIGNED -> R.string.order_detail_title_assigned
            OrderStatusDto.PICKED_UP -> R.string.order_detail_title_picked_up
            OrderStatusDto.DELIVERED -> R.string.order_detail_title_delivered
            OrderStatusDto.CANCELED -> R.string.order_detail_title_canceled
            OrderStatusDto.RETURN -> R.string.order_detail_title_return
            OrderStatusDto.RETURNED -> R.string.order_detail_title_returned
            else -> R.string.order_detail_title
        }
        var toolbarTitle = context.getString(titleTextRes)
        // formatOrderNumber runs only for a non-null number; an empty result adds no parentheses.
        if (!TextUtils.isEmpty(formattedOrderNumber)) toolbarTitle = "$toolbarTitle (${formattedOrderNumber})"
        binding.toolbar.title = toolbarTitle
    }

    /**
     * A null account makes the right side null, so the result is true only if monitoringPartnerId
     * is also null.
     */
    private fun isMonitoredByMe(order: OrderDto): Boolean {
        return order.monitoringPartnerId == accountManager.getAccount()?.partnerId
    }

    /**
     * Compares partner ids, not agent identity; with no agent and no account both sides are null
     * and the result is true.
     */
    private fun isAssignedAgentMe(assignedAgent: AssignedAgentDto?): Boolean {
        return assignedAgent?.partnerId == accountManager.getAccount()?.partnerId
    }

    /**
     * Clears the container, then inflates all ten section bindings so every lateinit is set even
     * for sections that are not added. Only entries listed in orderDetailEntries are attached, in
     * that order.
     */
    private fun addBindings() {
        binding.scrollContent.removeAllViews()

        val inflater = layoutInflater
        originBinding = OrderDetailOriginBinding.inflate(inflater, binding.scrollContent, false)
        destBinding = PartialOrderDetailDestBinding.inflate(inflater, binding.scrollContent, false)
        assignedAgentBinding = PartialOrderDetailAssignedAgentBinding.inflate(inflater, binding.scrollContent, false)
        submitElapseTimeBinding = PartialOrderDetailSubmitElapseTimeBinding.inflate(inflater, binding.scrollContent, false)
        timeBinding = PartialOrderDetailTimeBinding.inflate(inflater, binding.scrollContent, false)
        priceBinding = PartialOrderDetailPriceBinding.inflate(inflater, binding.scrollContent, false)
        noteBinding = PartialOrderDetailNoteBinding.inflate(inflater, binding.scrollContent, false)
        extraNumberBinding = PartialOrderDetailExtraNumberBinding.inflate(inflater, binding.scrollContent, false)
        orderNumberBinding = OrderNumberBinding.inflate(inflater, binding.scrollContent, false)
        deliveryGuideBinding = PartialOrderDetailDeliveryGuideBinding.inflate(inflater, binding.scrollContent, false)

        // A view can have only one parent, so each entry may appear once; a repeat would make
        // addView throw for the already attached root.
        localConfig.orderDetailEntries.forEachIndexed { index, entry ->
            val bindingRoot = when (entry) {
                OrderDetailEntry.ORIGIN -> originBinding
                OrderDetailEntry.DEST -> destBinding
                OrderDetailEntry.ASSIGNED_AGENT -> assignedAgentBinding
                OrderDetailEntry.SUBMITTED_AT_ELAPSED_TIME -> submitElapseTimeBinding
                OrderDetailEntry.TIME -> timeBinding
                OrderDetailEntry.PRICE -> priceBinding
                OrderDetailEntry.NOTE -> noteBinding
                OrderDetailEntry.EXTRA_NUMBER -> extraNumberBinding
                OrderDetailEntry.ORDER_NUMBER -> orderNumberBinding
                OrderDetailEntry.DELIVERY_GUIDE -> deliveryGuideBinding
            }
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Every section after the first gets a 6dp top margin converted to pixels, e.g. 18 px
            // at a density of 3.0.
            if (index > 0) {
                layoutParams.topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f, requireContext().resources.displayMetrics
                ).roundToInt()
            }
            binding.scrollContent.addView(bindingRoot.root, layoutParams)
        }
    }

    /**
     * Picks the active or normal dot drawable from the theme and recycles the typed array after
     * reading it.
     */
    private fun setDotIcon(view: ImageView, active: Boolean) {
        val attrId = if (active) {
            R.attr.orderDetailTimelineActiveDotIcon
        } else {
            R.attr.orderDetailTimelineNormalDotIcon
        }
        val typedArray = view.context.theme.obtainStyledAttributes(intArrayOf(attrId))
        val drawable = typedArray.getResourceId(0, 0).let { ContextCompat.getDrawable(view.context, it) }
        typedArray.recycle()
        view.setImageDrawable(drawable)
    }

    /**
     * Resolves the active or normal line background attribute to a resource id; an unresolved
     * attribute gives 0, which clears the background.
     */
    private fun setLineBackground(view: View, active: Boolean) {
        val attrId = if (active) {
            R.attr.orderDetailTimelineActiveLineBackground
        } else {
            R.attr.orderDetailTimelineNormalLineBackground
        }
        val outValue = TypedValue()
        view.context.theme.resolveAttribute(attrId, outValue, true)
        view.setBackgroundResource(outValue.resourceId)
    }

    /**
     * The action runs at once, then the timer fires immediately and every 30 seconds, posting the
     * same action to the main thread. The action holds the data it was started with, so a new
     * valid order must restart it.
     */
    private fun startRefreshing(data: State.Data.Valid) {
        val action = Runnable {
            // Each tick checks for a context first, so a tick posted after the context is gone
            // does nothing.
            if (contextDelegate.context == null) return@Runnable
            updateSubmitElapseTime(data.order)
            updatePickUpAvailable(data.order)
            updatePickUpRemainTime(data.order)
            updateExpectedTime(data.order)
            updateEnforcedAssignment(data)
        }
        action.run()

        // Cancelling first keeps a single timer alive; without it, each data change would add
        // another 30-second ticker.
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    mainHandler.post(action)
                }
            }, 0, 30_000)
        }
    }

    /**
     * The reference is kept after cancel; a later cancel on the same Timer has no further effect.
     */
    private fun stopRefreshing() {
        timer?.cancel()
    }

    /**
     * Binds the layout and wires every listener; the bus subscriber is registered last, after all
     * views exist.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A null container view returns before any binding is set, which leaves every lateinit
        // binding unset.
        binding = FragmentOrderDetailBinding.bind(contextDelegate.containerView ?: return)
        addBindings()

        // The phone buttons read validData at click time; with no order or no contact nothing is
        // sent or called.
        originBinding.originPhoneButton.setOnClickListener(DebouncedClickListener {
            val order = validData?.order
            val contact = order?.origin?.contact
            if (order != null && contact != null) {
                OrderMenuItem.DepartureCallItem(order.id, order.status).send()
                AppUtils.callPhone(requireContext(), layoutInflater, getContactPhone(contact))
                return@DebouncedClickListener true
            }
            false
        })

        destBinding.destPhoneButton.setOnClickListener(DebouncedClickListener {
            val order = validData?.order
            val contact = order?.dest?.contact
            if (order != null && contact != null) {
                OrderMenuItem.DestinationCallItem(order.id, order.status).send()
                AppUtils.callPhone(requireContext(), layoutInflater, getContactPhone(contact))
                return@DebouncedClickListener true
            }
            false
        })

        // Toggles between OLD and NEW and dispatches the next format. The menu item reports the
        // format being left, not the new one; with no format cached the click does nothing.
        destBinding.destAddressSwitch.setOnClickListener(DebouncedClickListener {
            val addressType = addressFormat
            if (addressType != null) {
                val nextAddressType = when (addressType) {
                    AddressFormat.OLD -> AddressFormat.NEW
                    AddressFormat.NEW -> AddressFormat.OLD
                }
                dispatch(OrderDetailEvent.ModeChanged(nextAddressType))
                orderId?.let { OrderMenuItem.AddressTypeItem(it, addressType).send() }
                return@DebouncedClickListener true
            }
            false
        })

        // Expanding the note dispatches LoadingChanged(true), the same event updateNote sends when
        // the note fits.
        noteBinding.expandNoteButton.setOnClickListener(DebouncedClickListener {
            dispatch(OrderDetailEvent.LoadingChanged(true))
            true
        })

        // Dispatches Submitted and reports the extra-fee detail item when an order id is known.
        priceBinding.extraChargeDetailButton.setOnClickListener(DebouncedClickListener {
            dispatch(OrderDetailEvent.Submitted)
            orderId?.let { OrderMenuItem.ExtraFeeDetailItem(it).send() }
            true
        })

        binding.assignButton.setOnClickListener(DebouncedClickListener {
            dispatch(OrderDetailEvent.AssignRequested)
            orderId?.let { OrderMenuItem.DispatchItem(it).send() }
            true
        })

        binding.changeStatusButton.setOnClickListener(DebouncedClickListener {
            dispatch(OrderDetailEvent.StatusOptionsRequested)
            orderId?.let { OrderMenuItem.StatusUpdateItem(it).send() }
            true
        })

        assignedAgentBinding.assignedAgentPhoneButton.setOnClickListener(DebouncedClickListener {
            val order = validData?.order
            val contact = order?.assignedAgent?.contact
            if (order != null && contact != null) {
                OrderMenuItem.AssignedDriverCallItem(order.id, order.status).send()
                AppUtils.callPhone(requireContext(), layoutInflater, getContactPhone(contact))
                return@DebouncedClickListener true
            }
            false
        })

        // A collapsed section dispatches ClearSelection; any other value, including null before
        // the first state, dispatches Dismissed.
        timeBinding.timeExpandButton.setOnClickListener {
            if (timeSection is State.TimeSection.Collapsed) {
                dispatch(OrderDetailEvent.ClearSelection)
            } else {
                dispatch(OrderDetailEvent.Dismissed)
            }
        }

        // Needs an order id; without one the guide dialog is not shown and nothing is reported.
        deliveryGuideBinding.deliveryGuideButton.setOnClickListener {
            orderId?.run {
                DeliveryGuideDialogFragment.show(contextDelegate.fragmentManager, this)
                OrderMenuItem.OverloadGuideItem(this).send()
            }
        }

        // Dispatches SubmitRequested with the current order id; nothing happens while the id is
        // unknown.
        binding.unassignOrderButton.setOnClickListener {
            orderId?.let { dispatch(OrderDetailEvent.SubmitRequested(it)) }
        }

        binding.connIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                dispatch(OrderDetailEvent.Refresh)
            }
        })

        // Highlight the parenthesized part of each extra number label in the sub text color.
        val contactColor = run {
            val context = requireContext()
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.orderDetailExtraNumberLabelSubTextColor, outValue, true)
            if (outValue.resourceId == 0) outValue.data
            else ContextCompat.getColor(context, outValue.resourceId)
        }

        // Only the first "(" and ")" are used: "Order No. (Shop)" wraps "(Shop)" in the font tag.
        // A label with no "(" is left as plain text.
        val contactTextView = extraNumberBinding.applicantOrderNumberLabel
        var contactText = contactTextView.text.toString()
        val startIdx = contactText.indexOf("(")
        val endIdx = contactText.indexOf(")") + 1
        if (startIdx > -1 && endIdx > -1) {
            // Masking with 0x00FFFFFF drops alpha so the hex has six digits, e.g. 0xFF8A8A8A
            // becomes "#8A8A8A".
            contactText = contactText.substring(0, startIdx) +
                    "<font color=\"#%06X\">".format(contactColor and 0x00FFFFFF) +
                    contactText.substring(startIdx, endIdx) +
                    "</font>" + contactText.substring(endIdx)
        }
        // The whole label is parsed as HTML, so any markup characters already in the label text
        // are interpreted too. API 24 and up uses compact mode, older versions the single-argument
        // form.
        val contactSpannable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(contactText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(contactText)
        }
        contactTextView.text = contactSpannable


        // Same highlighting as above, applied to the delivery number label.
        val deliveryNumberColor = run {
            val context = requireContext()
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.orderDetailExtraNumberLabelSubTextColor, outValue, true)
            if (outValue.resourceId == 0) outValue.data
            else ContextCompat.getColor(context, outValue.resourceId)
        }

        val labelTextView = extraNumberBinding.applicantDeliveryNumberLabel
        var labelText = labelTextView.text.toString()
        val labelStartIdx = labelText.indexOf("(")
        val labelEndIdx = labelText.indexOf(")") + 1
        if (labelStartIdx > -1 && labelEndIdx > -1) {
            labelText = labelText.substring(0, labelStartIdx) +
                    "<font color=\"#%06X\">".format(deliveryNumberColor and 0x00FFFFFF) +
                    labelText.substring(labelStartIdx, labelEndIdx) +
                    "</font>" + labelText.substring(labelEndIdx)
        }
        val labelSpannable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(labelText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(labelText)
        }
        labelTextView.text = labelSpannable

        // Registered last in onCreate and unregistered in onDestroy, so bus events only dispatch
        // while the view is created.
        bus.register(eventSubscriber)
    }

    /**
     * Unregisters the subscriber registered at the end of onCreate; the refresh timer is stopped
     * separately in onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        bus.unregister(eventSubscriber)
    }

    /**
     * Restarts refreshing with the last valid data, if any, and attaches the time-difference
     * listener, updating the indicator once right away.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        validData?.let { startRefreshing(it) }
        lastmileTimeRepository.addListener(timeDiffListener)
        binding.timeDiffWarningIndicator.updateTimeDiff(lastmileTimeRepository.getCurrentTime())
    }

    /**
     * Detaches the listener and cancels the timer so no ticks run while the screen is stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        lastmileTimeRepository.removeListener(timeDiffListener)
        stopRefreshing()
    }

    private val eventSubscriber = object {
        @Subscribe
        fun onOrderStatusChangedEvent(event: OrderStatusChangedEvent) {
            // A status change and an order update both dispatch the same OrderChanged event with
            // the new order.
            dispatch(OrderDetailEvent.OrderChanged(event.order))
        }

        @Subscribe
        fun onEnforcedAssignConfirmedEvent(event: EnforcedAssignConfirmedEvent) {
            // Confirmation may cover several orders, so only their ids are passed, along with the
            // event's sentTime as a Date.
            dispatch(OrderDetailEvent.OrdersChanged(event.orders.map { it.id }, Date(event.sentTime)))
        }

        @Subscribe
        fun onOrderUpdatedEvent(event: OrderUpdatedEvent) {
            dispatch(OrderDetailEvent.OrderChanged(event.order))
        }
    }

    companion object {
        /**
         * The assign button shows only for orders in one of these four statuses, and only to the
         * monitoring partner.
         */
        private val assignStatuses = setOf(
            OrderStatusDto.AWAITING,
            OrderStatusDto.SUBMITTED,
            OrderStatusDto.ASSIGNED,
            OrderStatusDto.PICKED_UP
        )
    }
}
