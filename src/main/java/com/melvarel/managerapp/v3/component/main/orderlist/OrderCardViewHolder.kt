/*
 * Renders one order as a card in a RecyclerView list. bind() stores the item and fills the fixed
 * parts of the card: origin, the destination address as HTML, the status colour strip, the agent,
 * the summed fee, and the pay method with its amount. It then calls onVisible(), which works out
 * the time-based texts from the current clock: assignment confirmation, minutes since submission,
 * minutes left to pickup or delivery, and pickup availability. Because the holder is also a
 * VisibilityListener, the poller can call onVisible() again to refresh those texts without a
 * rebind. It reads currentItem, so bind() must come first.
 */
package com.melvarel.managerapp.v3.component.main.orderlist

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.settings.AddressFormat
import app.ui.binding.OrderListItemBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.model.OrderListCardAddressType
import net.fenvinex.android.lastmile.common.base.RecyclerViewVisibilityPoller
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.common.model.BillingAmountPayMethodDto
import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import java.util.Date

/**
 * When listener is null the card gets no selectable foreground and no click handler.
 */
class OrderCardViewHolder(
  private val binding: OrderListItemBinding,
  private val listener: OnOrderClickListener?
) : RecyclerView.ViewHolder(binding.root),
  RecyclerViewVisibilityPoller.VisibilityListener,
  StringProvider {

  companion object {
    fun create(
      inflater: LayoutInflater,
      parentView: ViewGroup,
      listener: OnOrderClickListener?
    ): OrderCardViewHolder {
      // attachToParent is false because the RecyclerView adds the item view itself.
      val binding = OrderListItemBinding.inflate(inflater, parentView, false)
      return OrderCardViewHolder(binding, listener)
    }
  }

  interface OnOrderClickListener {
    fun onOrderClick(order: OrderDto)
  }

  ////////////////////////////////////////////////////////////
  // dependencies
  ////////////////////////////////////////////////////////////

  private val commonService = StringProvider.createStringProvider(binding.root.context)

  ////////////////////////////////////////////////////////////
  // state
  ////////////////////////////////////////////////////////////

  private var currentItem: OrderListItem? = null

  ////////////////////////////////////////////////////////////
  // setup ui
  ////////////////////////////////////////////////////////////

  init {
    // set selected item foreground
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The selectable ripple is only applied when the card is clickable, and View.foreground is
      // only set from API 23.
      val foreground = if (listener != null) {
        val context = binding.root.context
        // Resolves the theme's selectableItemBackground attribute to a drawable resource id. The
        // TypedArray is recycled after the drawable is loaded.
        val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        val fg = ta.getResourceId(0, 0)
        ContextCompat.getDrawable(context, fg)
            .also { ta.recycle() }
      } else {
        null
      }
      binding.root.foreground = foreground
    }
    // setup listener
    if (listener != null) {
      binding.root.setOnClickListener(DebouncedClickListener {
        // Reads currentItem at click time, so a reused holder reports the order it is bound to
        // now. A click before any bind does nothing.
        currentItem?.order?.let {
          listener.onOrderClick(it)
        }
        true
      })
    }
  }

  ////////////////////////////////////////////////////////////
  // display
  ////////////////////////////////////////////////////////////

  private fun setStatusIndicatorColor(
    v: View,
    status: OrderStatusDto
  ) {
    // Statuses without their own branch, such as SUBMITTED, fall through to the submitted colour.
    val attr = when (status) {
      OrderStatusDto.ASSIGNED -> R.attr.orderListCardIndicatorBackgroundAssigned
      OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> R.attr.orderListCardIndicatorBackgroundPickedUp
      OrderStatusDto.CANCELED -> R.attr.orderListCardIndicatorBackgroundCanceled
      OrderStatusDto.DELIVERED, OrderStatusDto.RETURNED -> R.attr.orderListCardIndicatorBackgroundDelivered
      else -> R.attr.orderListCardIndicatorBackgroundSubmitted
    }
    val tv = TypedValue()
    v.context.theme.resolveAttribute(attr, tv, true)
    // tv.data is used as the colour itself, so each of these attributes must resolve to a direct
    // colour value.
    v.setBackgroundColor(tv.data)
  }

  private fun bindDestinationAddress(
    v: TextView,
    orderItem: OrderListItem,
    addressFormat: AddressFormat,
    cardAddressTypes: Set<OrderListCardAddressType>
  ) {
    // dongho starts as the old-format address and is then reused to build the final HTML string.
    var dongho = orderItem.destOldAddress
    var jibun = orderItem.destNewAddress
    var customer = orderItem.destShortAddress
    var customerStart = -1
    var customerEnd = -1
    dongho = if (cardAddressTypes.contains(OrderListCardAddressType.NEW) && cardAddressTypes.contains(
            OrderListCardAddressType.OLD
        )
    ) {
      when (addressFormat) {
        // With both NEW and OLD selected, the preferred format leads and the other is put in
        // parentheses. For example, OLD format with old "A" and new "B" gives "A (B)". If the
        // leading one is empty, the other is shown alone.
        AddressFormat.OLD -> if (dongho.isNullOrEmpty()) jibun.orEmpty() else dongho + (if (!jibun.isNullOrEmpty()) " ($jibun)" else "")
        AddressFormat.NEW -> if (jibun.isNullOrEmpty()) dongho.orEmpty() else jibun + (if (!dongho.isNullOrEmpty()) " ($dongho)" else "")
        else -> "" // no address
      }
    } else if (!jibun.isNullOrEmpty() && cardAddressTypes.contains(OrderListCardAddressType.NEW)) {
      jibun
    } else if (!dongho.isNullOrEmpty() && cardAddressTypes.contains(OrderListCardAddressType.OLD)) {
      dongho
    } else {
      ""
    }
    // The customer address is added only when it is non-empty and CUSTOMER is selected, on a new
    // line when an address precedes it. For expired destination info a privacy message replaces
    // it, and its start and end offsets are recorded for grey styling.
    if (!customer.isNullOrEmpty() && cardAddressTypes.contains(OrderListCardAddressType.CUSTOMER)) {
      dongho += (if (!dongho.isNullOrEmpty()) "<br/>" else "")
      if (orderItem.order.isDestInfoExpired) {
        val expiredMessage = getString(R.string.privacy_info_expired)
        customerStart = dongho.length
        customerEnd = customerStart + expiredMessage.length
        dongho += expiredMessage
      } else {
        dongho += customer
      }
    } else {
      customerStart = -1
      customerEnd = -1
    }
    var dustyGray = ContextCompat.getColor(binding.root.context, R.color.manager_dusty_gray)
    if (customerStart > -1 && customerEnd > -1) {
      // Masks off the alpha byte so the font tag gets a six-digit hex value; for example,
      // 0xFF999999 becomes "#999999".
      val hexColor = String.format("#%06X", 0xFFFFFF and dustyGray)
      // The offsets index the string before the font tag is inserted, so these three slices wrap
      // exactly the expired message.
      val part1 = dongho.substring(0, customerStart)
      val part2 = dongho.substring(customerStart, customerEnd)
      val part3 = dongho.substring(customerEnd)
      dongho = part1 + "<font color=\"" + hexColor + "\">" + part2 + "</font>" + part3
    }
    // API 24+ uses the flag overload of Html.fromHtml; older versions only have the
    // single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      v.text = Html.fromHtml(dongho, Html.FROM_HTML_MODE_COMPACT)
    } else {
      v.text = Html.fromHtml(dongho)
    }
  }

  /**
   * Shows status text only for an assigned order whose enforced status is CONFIRM or NOT_CONFIRM.
   * Otherwise the text is null, which hides the view, but a text colour is still set.
   */
  private fun bindAssignmentStatus(v: OrderDto) {
    val now = Date()
    var statusText: String? = null
    @ColorInt val statusTextColor: Int
    if (v.assignedAt != null && v.enforcedAssignmentStatus == EnforcedAssignmentStatusDto.CONFIRM) {
      statusText = getString(R.string.order_detail_enforced_assignment_confirmed)
      statusTextColor = ContextCompat.getColor(binding.root.context, R.color.manager_accent)
    } else if (v.assignedAt != null && v.enforcedAssignmentStatus == EnforcedAssignmentStatusDto.NOT_CONFIRM) {
      // Whole minutes since assignment, truncated; for example, 150 seconds gives 2.
      val elapsedMinutes = (now.time - v.assignedAt.time) / 60_000
      statusText = getFormattedString(
          R.string.order_detail_enforced_assignment_not_confirmed,
          elapsedMinutes
      )
      val tv = TypedValue()
      with(binding.root.context) {
        theme.resolveAttribute(R.attr.orderDetailWarningTextColor, tv, true)
        // The attribute may point to a colour resource (non-zero resourceId) or hold an inline
        // colour in data, so both cases are handled.
        statusTextColor = if (tv.resourceId != 0) {
          ContextCompat.getColor(this, tv.resourceId)
        } else {
          tv.data
        }
      }
    } else {
      val tv = TypedValue()
      with(binding.root.context) {
        theme.resolveAttribute(R.attr.textColorBlack, tv, true)
        statusTextColor = if (tv.resourceId != 0) {
          ContextCompat.getColor(this, tv.resourceId)
        } else {
          tv.data
        }
      }
    }
    binding.enforcedAssignStatusText.run {
      isVisible = statusText != null
      text = statusText
      setTextColor(statusTextColor)
    }
  }

  private fun setPayMethodStyle(
    v: TextView,
    payMethod: BillingAmountPayMethodDto
  ) {
    // This when is exhaustive over the enum, so a new pay method will not compile until it has a
    // background and colour here.
    val (textBackgroundRes, textColorRes) = when (payMethod) {
      BillingAmountPayMethodDto.CASH -> R.drawable.bg_order_detail_cash to R.color.manager_ocean_green
      BillingAmountPayMethodDto.CARD -> R.drawable.bg_order_detail_card to R.color.manager_buttercup
      BillingAmountPayMethodDto.PREPAID -> R.drawable.bg_order_detail_prepaid to R.color.manager_heliotrope
      BillingAmountPayMethodDto.UNKNOWN -> R.drawable.bg_order_detail_pay_later to R.color.manager_lochmara
    }
    v.run {
      setBackgroundResource(textBackgroundRes)
      setTextColor(ContextCompat.getColor(context, textColorRes))
    }
  }

  /**
   * Clears the text and restores the default colour so a reused holder does not keep the
   * highlight.
   */
  private fun resetRemainTime() {
    binding.remainTimeText.run {
      text = null
      val tv = TypedValue()
      context.theme.resolveAttribute(R.attr.textColorBlack, tv, true)
      setTextColor(tv.data)
    }
  }

  private fun showRemainTime(minuteDiff: Int) {
    binding.remainTimeText.run {
      text = "$minuteDiff${getString(R.string.minute)}"

      // Three minutes or fewer, including overdue negative values, uses the highlight colour.
      @AttrRes val highlightColor =
        if (minuteDiff <= 3) R.attr.remainTimeHighlight else R.attr.textColorBlack
      val tv = TypedValue()
      context.theme.resolveAttribute(highlightColor, tv, true)
      setTextColor(tv.data)
    }
  }

  private fun bindRemainTime(
    v: OrderDto,
    now: Date
  ) {
    fun showRequestedInitialPickUpTime() {
      // A requested pickup adjustment takes priority over the initial requested pickup time.
      val requestedTime =
        v.lastPickUpAdjustment?.requestedPickupAt ?: v.initialRequestedPickUpAt
      if (requestedTime == null) {
        binding.pickUpAdjustmentRequiredIndicator.isGone = true
        resetRemainTime()
        return
      }
      // footer
      binding.pickUpAdjustmentRequiredIndicator.isGone =
          !(v.status == OrderStatusDto.ASSIGNED && v.isPickUpAdjustmentAllowed && now.after(
              requestedTime
          ))
      // body
      val minuteDiff = maxOf(
          (requestedTime.time - now.time) / 60000, -99
      ).toInt()
      // Minutes are truncated toward zero and clamped at -99. For example, 30 seconds late gives
      // 0, ten minutes late gives -10 and three hours late gives -99. The adjustment-required
      // indicator shows only for ASSIGNED orders that allow adjustment once the requested time has
      // passed.
      showRemainTime(minuteDiff)
    }
    when (v.status) {
      OrderStatusDto.SUBMITTED, OrderStatusDto.ASSIGNED -> showRequestedInitialPickUpTime()
      OrderStatusDto.PICKED_UP, OrderStatusDto.RETURN -> {
        binding.pickUpAdjustmentRequiredIndicator.isGone = true
        val expectedDeliveryTime = v.expectedAt
        if (expectedDeliveryTime == null) {
          resetRemainTime()
          return
        }
        // Same clamp at -99 for the expected delivery time of picked-up or returning orders.
        val minuteDiff =
          maxOf((expectedDeliveryTime.time - now.time) / 60000, -99).toInt()
        showRemainTime(minuteDiff)
      }
      else -> {
        binding.pickUpAdjustmentRequiredIndicator.isGone = true
        // Other statuses show no remaining time and no adjustment indicator.
        binding.remainTimeText.text = null
      }
    }
  }

  @SuppressLint("SetTextI18n")
  override fun onVisible() {
    // Does nothing until bind() has stored an item.
    val v = currentItem?.order ?: return
    // assignment confirmation
    bindAssignmentStatus(v)
    // submit time
    val now = Date()
    val submittedAt = v.submittedAt
    val elapsedMinute =
      if (submittedAt != null && arrayOf(
              OrderStatusDto.SUBMITTED, OrderStatusDto.ASSIGNED, OrderStatusDto.PICKED_UP,
              OrderStatusDto.RETURN
          ).contains(v.status)
      ) {
        // Minutes since submission, capped at 99; two hours shows 99. The value is only produced
        // for the four active statuses listed above.
        val elapsedTotalMinute = (now.time - submittedAt.time) / 60000
        minOf(elapsedTotalMinute, 99)
      } else {
        null
      }
    binding.submittedAtElapsedTimeText.text =
        elapsedMinute?.let { getFormattedString(R.string.order_list_submitted_at_elapsed_minutes, it) }
    binding.submittedAtElapsedTimeText.isVisible =
        elapsedMinute != null
    // remain time
    bindRemainTime(v, now)
    // pickup available time
    binding.pickUpAvailableAtText.isVisible =
        (v.pickUpAvailableAt != null)
    binding.pickUpAvailableAtText.text = v.pickUpAvailableAt
        ?.let { deliverTime ->
          val minuteDiff = (deliverTime.time - now.time) / 60000
          // A pickup time less than a minute ahead truncates to 0 and already reads as available.
          if (minuteDiff <= 0) {
            getString(R.string.order_list_pickup_available)
          } else {
            getFormattedString(R.string.order_list_pickup_available_after_n_minutes, minuteDiff)
          }
        }
    // The pickup time frame and its divider are always hidden by this refresh.
    binding.pickUpTimeFrame.isGone = true
    binding.pickUpTimeFrameDivider.isGone = true
  }

  @SuppressLint("SetTextI18n")
  fun bind(
    item: OrderListItem,
    preferredAddressType: AddressFormat,
    cardAddressTypes: Set<OrderListCardAddressType>
  ) {
    // Stored first because onVisible() and the click handler both read currentItem.
    currentItem = item
    val v = item.order
    // header
    binding.originNameText.text = item.originName
    bindDestinationAddress(
        binding.destAddressText, item, preferredAddressType, cardAddressTypes
    )
    setStatusIndicatorColor(binding.orderStatusIndicator, v.status)
    // body
    binding.assignedAgentNameText.text = v.assignedAgent?.let { agent ->
      when (item.agentType) {
        // Other agents get a prefix; any other agent type leaves the name text null.
        OrderListItem.AgentType.OUR -> agent.name
        OrderListItem.AgentType.OTHER -> getString(R.string.agent_prefix_other) + agent.name
        else -> null
      }
    }
    binding.assignedAgentNumberText.text = v.assignedAgent?.agentNumber?.let { "[$it]" }
    binding.assignedAgentFrame.isVisible = v.assignedAgent != null
    val fare = v.baseCharge
    val baseChargeAmount = fare?.amount
    // The fee is the base charge plus any extra, expense and sales-margin amounts, or 0 with no
    // base charge. For example, 3000 + 500 is formatted by "%,.0f" as "3,500" followed by the won
    // string.
    val feeAmount = if (v.baseCharge != null && baseChargeAmount != null) {
      var totalAmount: Double = baseChargeAmount
      v.extraCharge?.let { totalAmount += it.amount }
      v.expenseFee?.let { totalAmount += it.amount }
      v.salesMarginFee?.let { totalAmount += it.amount }
      totalAmount
    } else {
      0.0
    }
    binding.deliveryFeeAmountText.text =
        String.format("%,.0f%s", feeAmount, getString(R.string.won))
    // footer
    val payMethod = v.billingAmountPayMethod
    val billingAmount = v.billingAmount?.amount ?: 0.0
    binding.payMethodAndAmountText.isVisible = payMethod != null
    if (payMethod != null) {
      binding.payMethodAndAmountText.text =
          getString(
              when (payMethod) {
                BillingAmountPayMethodDto.CARD -> R.string.billing_paymethod_credit_card
                BillingAmountPayMethodDto.CASH -> R.string.billing_paymethod_cash
                BillingAmountPayMethodDto.PREPAID -> R.string.billing_paymethod_prepaid
                BillingAmountPayMethodDto.UNKNOWN -> R.string.billing_paymethod_deferred
              }
          ) +
              if (billingAmount > 0) {
                // The amount is appended only when positive, so a zero or missing billing amount
                // shows just the method name.
                String.format(" %,.0f%s", billingAmount, getString(R.string.won))
              } else {
                ""
              }
      setPayMethodStyle(binding.payMethodAndAmountText, payMethod)
    }
    // Canceled orders are dimmed to 60% opacity; every other status is fully opaque.
    binding.content.alpha = if (v.status == OrderStatusDto.CANCELED) 0.6f else 1f
    // Fills the time-based fields at once instead of waiting for the next visibility poll.
    onVisible()
  }

  /**
   * Both StringProvider methods delegate to the provider built from the item view's context.
   */
  override fun getString(id: Int) = commonService.getString(id)

  override fun getFormattedString(
    id: Int,
    vararg formatArgs: Any?
  ) = commonService.getFormattedString(id, *formatArgs)
}
