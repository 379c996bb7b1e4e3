/*
 * Base screen view for a map of agents: store changes drive a connectivity indicator, an
 * init-failure header, a bottom sheet describing the selected agent, and the agent and order
 * markers on the map. Clicks, sheet hiding and map callbacks are turned back into dispatched
 * actions. The selection observer compares each state with currentState to decide what to redraw,
 * and leaves route points in pendingLatLngs until the next padding update from a sheet slide or a
 * layout pass draws them. bottomSheetBehavior and all listeners are set only in onCreate.
 */
package com.melvarel.managerapp.v3.component.map

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.BackClickEventBase
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRepository
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KProperty1
import app.ui.component.DebouncedClickListener
import app.ui.view.onGlobalLayoutUntil
import app.ui.ErrorMessages
import app.text.AppUtils
import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.base.CommonReduxStateView
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

abstract class BaseMapStateView<T : BaseMapState>(
  tag: String,
  contextDelegate: ContextDelegate,
  stringProvider: StringProvider,
  progressDialogManager: ProgressDialogManager,
  protected val toaster: ToastManager,
  private val accountManager: AccountRepository,
  private val viewModel: StoreCore<GlobalState<T>>,
  private val viewHolder: MapScreenViews,
  protected val map: MapContract
) : CommonReduxStateView<T>(
  tag,
  contextDelegate,
  stringProvider,
  progressDialogManager
), MapScreenViews by viewHolder {

  /**
   * Lazy because it needs a context and the account's partnerId. Picking an order dispatches
   * navigation to that order's detail.
   */
  protected val orderListAdapter by lazy {
    OrderListAdapter(
      LayoutInflater.from(requireContext()),
      accountManager.requireAccount().partnerId,
      object : OrderListAdapter.ListActionHandler {
        override fun onOrderSelected(order: OrderDto) {
          dispatch(NavigationRoute.OrderDetail(order.id))
        }
      }
    )
  }

  private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(requireContext()) }

  /**
   * Row height for the indoor floor list, used to cap the list at five rows.
   */
  private val floorHeight by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.map_indoor_floor_height) }

  private val indoorFloorAdapter = BaseMapStateAdapter()

  /**
   * Route points waiting to be drawn. updateMapPadding shows them after the marker padding is set,
   * then clears them, so each set is drawn once.
   */
  private var pendingLatLngs: List<LatLngDto>? = null

  init {
    // LOADING and OFFLINE map to the same indicator states; every other loading state shows IDLE.
    observe(GlobalState<T>::loadingState) { _, curr ->
      bottomBar.state = (
        when (curr.loadingState) {
          GlobalState.LoadingState.LOADING -> ConnectivityIndicator.State.LOADING
          GlobalState.LoadingState.OFFLINE -> ConnectivityIndicator.State.OFFLINE
          else -> ConnectivityIndicator.State.IDLE
        }
      )
    }

    select(BaseMapState::mapState) { _, curr ->
      timeText.apply {
        // The header shows only when map setup failed, with the failure message appended in
        // parentheses.
        headerContainer.visibility =
          if (curr.mapState is BaseMapState.MapState.InitializeFailed) View.VISIBLE else View.GONE
        text = (curr.mapState as? BaseMapState.MapState.InitializeFailed)?.let {
          getString(R.string.map_failed_to_initialize_map) + "(${it.message})"
        }
      }
    }

    select(BaseMapState::selectedAgent) { _, curr ->
      val agent = curr.selectedAgent
      // Agents from another partner get a prefix before their contact name; with no selection the
      // title is null.
      titleText.text = if (agent?.agent?.otherPartnerAgent == true) {
        getString(R.string.agent_prefix_other) + agent.agent.contact?.name
      } else {
        agent?.agent?.contact?.name
      }
      when (agent?.agent?.status) {
        AgentStatusDto.ON_DUTY ->
          iconImage.setImageResource(
            if (agent.agent.orderStatus == AgentOrderStatusesDto.ON_ORDER) R.drawable.ic_status_dot_working else R.drawable.ic_status_dot_waiting
          )
        AgentStatusDto.REJECTING_ORDERS ->
          iconImage.setImageResource(R.drawable.ic_status_dot_reject_order)
        else -> iconImage.setImageDrawable(null)
      }
      // Busy means not on duty or not on an order; no agent counts as not busy.
      val agentBusy = agent?.agent?.let {
        it.status != AgentStatusDto.ON_DUTY
          || it.orderStatus != AgentOrderStatusesDto.ON_ORDER
      } ?: false
      messageText.visibility = if (agentBusy) View.VISIBLE else View.GONE
      messageText.text = agent?.agent?.let {
        // Off duty shows the reject text; on duty but without an order shows the wait text.
        if (it.status != AgentStatusDto.ON_DUTY) getString(R.string.monitoring_map_agent_reject_order)
        else getString(R.string.monitoring_map_agent_wait)
      }
      filterContainer.visibility = if (!agentBusy) View.VISIBLE else View.GONE
      // Negative counts are clamped to 0 and digits are grouped per the default locale, so 1234
      // assigned with 5 shared reads "1,234(5)".
      countText.text = agent?.let {
        "%1\$,d(%2\$,d)".format(
          max(it.totalAssignedCount, 0L),
          max(it.sharedAssignedCount(), 0L)
        )
      } ?: "0(0)"
      subtitleText.text = agent?.let {
        "%1\$,d(%2\$,d)".format(
          max(it.totalPickedUpCount, 0L),
          max(it.sharedPickedUpCount(), 0L)
        )
      } ?: "0(0)"
      // The adapter's list is replaced wholesale, so a full notify is used.
      orderListAdapter.apply {
        contents.clear()
        agent?.orders?.let(contents::addAll)
        notifyDataSetChanged()
      }
      bottomSheetBehavior.state = if (agent != null) STATE_EXPANDED else STATE_HIDDEN
    }

    // Fires when any of the four properties differs by equals, or when either state is null.
    observeChanges({ prev, curr ->
      listOf<KProperty1<BaseMapState, Any?>>(
        BaseMapState::selectedAgent,
        BaseMapState::agents,
        BaseMapState::assignedAgentId,
        BaseMapState::mapState
      ).any { prev == null || curr == null || it.get(prev.subState) != it.get(curr.subState) }
    }) { _, global ->
      val curr = global?.subState ?: return@observeChanges
      // Marker updates run only while mapState is Uninitialized; otherwise currentState is left as
      // it was.
      if (curr.mapState !is BaseMapState.MapState.Uninitialized) return@observeChanges
      val previous = currentState
      currentState = curr
      // Reference comparison: a new but equal agents list still redraws the markers.
      if (previous == null
        || (previous.assignedAgentId != curr.assignedAgentId || previous.agents !== curr.agents)
      ) {
        map.showAgents(curr.agents ?: listOf(), curr.assignedAgentId)
      }
      if (previous == null || previous.selectedAgent !== curr.selectedAgent) {
        // Clearing the selection empties the orders and the drawing state.
        curr.selectedAgent.run {
          if (this == null) {
            map.showOrders(listOf())
            map.isMapExpanded()
            map.setDrawingState(null)
          } else {
            map.showOrders(orders ?: listOf())

            val drawingState = map.getDrawingState()

            // Display error if selected/not-drawn agent doesn't have location
            if ((drawingState == null || drawingState.drawingId != drawingId) && !map.isDrawingSelected(
                agent.agentId
              ) && agent.agentLocation == null
            ) {
              toaster.toast(R.string.map_failed_to_find_agent_location)
            } else if (agent.agentLocation == null) {
              toaster.toast(R.string.map_failed_to_find_agent_location)
            }

            // False only when the current drawing already has this drawingId with moveOnDraw off,
            // as set by updateSelectedMarker. Any other case, including no drawing state, gives
            // true.
            var moveOnDraw =
              drawingState?.let { !it.moveOnDraw && it.drawingId == drawingId }
                ?.not() ?: true

            // Collects each order's origin and destination plus the agent's position, for
            // showRoute to fit. orders!! is safe after the null check.
            if (moveOnDraw && orders != null) {
              with(ArrayList<LatLngDto>()) {
                for (order in this@run.orders!!) {
                  order.origin.address?.latLng?.run(this::add)
                  order.dest.address?.latLng?.run(this::add)
                }
                agent.agentLocation?.run { LatLngDto(latitude, longitude) }?.let(this::add)
                pendingLatLngs = this
              }
            }

            map.setDrawingState(MapContract.DrawingState(drawingId, moveOnDraw))
          }
        }
      }
    }

    observeChanges({ prev, curr ->
      listOf<KProperty1<BaseMapState, Any?>>(BaseMapState::expanded, BaseMapState::selectedAgent)
        .any { prev == null || curr == null || it.get(prev.subState) != it.get(curr.subState) }
    }) { _, global ->
      val curr = global?.subState ?: return@observeChanges
      val bottomSheetExpandable = isBottomSheetExpandable(curr)
      logoImage.setImageResource(if (bottomSheetExpandable) R.drawable.ic_reverse_collapse else R.drawable.ic_reverse_expand)
      dividerView.visibility = if (bottomSheetExpandable) View.VISIBLE else View.GONE
      agentList.visibility = if (bottomSheetExpandable) View.VISIBLE else View.GONE
    }
  }

  /**
   * Wraps observeChanges for a single property. apply gets the previous subState, null on the
   * first call, and the current one, and is skipped when the new global state is null.
   */
  private fun <R> select(property: KProperty1<BaseMapState, R>, apply: (T?, T) -> Unit) = observeChanges(
    { prev, curr -> prev == null || curr == null || property.get(prev.subState) != property.get(curr.subState) },
    { prev, curr -> curr?.let { apply(prev?.subState, it.subState) } })

  private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      // Skips a NaN offset and runs when the view container is gone, since the views below would
      // be unavailable.
      if (slideOffset.isNaN() || contextDelegate.containerView == null) return
      // Visible sheet height, clamped at 0. A 1600px coordinator with the sheet top at 1100 gives
      // 500.
      val height = max(coordinator.height - sheetContainer.top, 0)
      (mapContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
        bottomMargin = topMargin + height
        mapContainer.layoutParams = this
      }
      updateMapPadding()
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {

      when (newState) {
        // Hiding the sheet, by swipe or by a cleared selection, dispatches ClearSelection so the
        // store's selection follows the sheet.
        STATE_HIDDEN -> {
          map.isMapExpanded()
          dispatch(MapAction.ClearSelection)
        }
      }
    }
  }

  /**
   * Last sub-state applied to the map by the selection observer. It is null until the first
   * update, which forces a full redraw.
   */
  private var currentState: T? = null

  /**
   * Keeps the drawingId but turns moveOnDraw off, so the next selection update for the same
   * drawing keeps it off.
   */
  protected fun updateSelectedMarker() {
    map.setDrawingState(map.getDrawingState()?.copy(moveOnDraw = false))
  }

  /**
   * Padding equals the visible sheet height, so markers stay above the sheet.
   */
  private fun updateMapPadding() {
    val height = max(coordinator.height - sheetContainer.top, 0)
    map.setMarkerPadding(height)
    pendingLatLngs?.let {
      map.showRoute(it, true)
    }
    pendingLatLngs = null
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  @Suppress("UNUSED")
  open fun onCreate() {
    // The callback keeps the map margin and padding in step with the sheet while it slides.
    bottomSheetBehavior = BottomSheetBehavior.from(sheetContainer).apply {
      addBottomSheetCallback(bottomSheetCallback)
    }

    // Posted so the sheet starts hidden with zero peek only after the container is attached.
    sheetContainer.post {
      bottomSheetBehavior.peekHeight = 0
      bottomSheetBehavior.state = STATE_HIDDEN
    }

    progressView.setOnClickListener(DebouncedClickListener {
      dispatch(Action.SetResult())
      BackClickEventBase.BackClickEvent.send()
      true
    })

    // Sets marker padding and draws any pending route once the sheet container is laid out.
    onGlobalLayoutUntil(sheetContainer) { updateMapPadding(); false }

    emptyView.setOnClickListener(DebouncedClickListener {
      // Reads the live store state. With no selected agent the click does nothing and returns
      // false.
      viewModel.dispatcher?.state?.subState?.selectedAgent?.agent?.run {
        val context = requireContext()
        LayoutInflater.from(context).also { inflater ->
          AppUtils.callPhone(context, inflater, ErrorMessages.getContactPhone(contact))
        }
        true
      } ?: false
    })

    filterContainer.setOnClickListener(DebouncedClickListener {
      // Toggles the expanded flag, which the expandability observer turns into the icon, divider
      // and list visibility.
      viewModel.dispatcher?.state?.subState?.run {
        dispatch(MapAction.SetExpanded(!expanded))
        true
      } ?: false
    })

    with(agentList) {
      layoutManager = LinearLayoutManager(requireContext())
      setHasFixedSize(false)
      adapter = orderListAdapter
    }

    map.setOnMapStateChangeListener {
      dispatch(MapAction.SetMapState(it))
    }

    map.setOnAgentClickListener {
      // A null agent from the map clears the selection instead of showing an agent.
      dispatch(it?.run(MapAction::ShowAgent) ?: MapAction.ClearSelection)
    }

    orderList.adapter = indoorFloorAdapter
    orderList.layoutManager = layoutManager
    mapContainer.visibility = View.GONE

    // The floor list shows only when there are floors. Its max height is min(count, 5) rows, so 8
    // floors of 48px are capped at 240px and the rest scroll.
    map.observeAgentSelection { indoorFloors ->
      mapContainer.visibility = if (indoorFloors.isNotEmpty()) View.VISIBLE else View.GONE
      if (indoorFloors.isNotEmpty()) onGlobalLayoutUntil(mapContainer) {
        scrollToSelectedFloor()
        true
      }
      indoorFloorAdapter.items = indoorFloors
      val count = min(indoorFloors.size, 5)
      mapContainer.layoutParams = (mapContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
        matchConstraintMaxHeight = count * floorHeight
      }
    }

    // After a full data change, brings the selected floor back into view.
    indoorFloorAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        super.onChanged()
        scrollToSelectedFloor()
      }
    })

    toaster.toast(R.string.map_location_inaccuracy_warning)
  }

  private fun scrollToSelectedFloor() {
    // Scrolls only when a floor is selected, both visible bounds are known, and the floor lies
    // outside them. With rows 2..4 visible and floor 6 selected, it scrolls to 6.
    val index = indoorFloorAdapter.items.indexOfFirst { it.selected }
    if (index > -1 && layoutManager.findFirstCompletelyVisibleItemPosition().let { start ->
        val end = layoutManager.findLastCompletelyVisibleItemPosition()
        start != -1 && end != -1 && ((index < start) || (index > end))
      }) {
      orderList.smoothScrollToPosition(index)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  @Suppress("UNUSED")
  fun onStart() {
    // Adapter refresh runs only between start and stop.
    orderListAdapter.startRefresh()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @Suppress("UNUSED")
  fun onStop() {
    orderListAdapter.stopRefresh()
  }

  /**
   * True only when an agent is selected, the expanded flag is set, and the agent is on duty and on
   * an order. Busy agents never expand the sheet.
   */
  private fun isBottomSheetExpandable(state: BaseMapState): Boolean {
    return (state.selectedAgent?.agent?.let {
      it.status != AgentStatusDto.ON_DUTY
        || it.orderStatus != AgentOrderStatusesDto.ON_ORDER
    } != true)
      .and(state.expanded)
      .and(state.selectedAgent != null)
  }

  companion object
}
