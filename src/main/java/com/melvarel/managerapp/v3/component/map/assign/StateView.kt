/*
 * Renders assign state on the map screen. When the selected order or the map state changes, and
 * only while the map is still uninitialized, it shows the valid content's order detail and a route
 * through the order's origin and destination. After creation, the assign button dispatches
 * Dismiss, and the other button redraws the current order's route.
 */
package com.melvarel.managerapp.v3.component.map.assign

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.FragmentMapForAssignBinding
import com.melvarel.managerapp.v3.base.MapClickEventBase
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.map.BaseMapStateView
import com.melvarel.managerapp.v3.component.map.MapContract
import com.melvarel.managerapp.v3.component.map.BaseMapState
import app.ui.component.DebouncedClickListener
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class StateView constructor(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    toaster: ToastManager,
    accountManager: AccountRepository,
    private val viewModel: StoreCore<GlobalState<AssignState>>,
    viewHolder: AssignViewsImpl,
    map: MapContract,
    private val binding: FragmentMapForAssignBinding
) : BaseMapStateView<AssignState>(
    "MapAssignSV", contextDelegate, stringProvider, progressDialogManager,
    toaster, accountManager, viewModel, viewHolder, map
) {

    init {
        // The block runs when either side is null, when the order picked by StateViewOrderSelector
        // differs, or when the map state property differs; otherwise the change is ignored.
        observeChanges({ prev, curr ->
            prev == null || curr == null || StateViewOrderSelector(prev.subState) != StateViewOrderSelector(curr.subState) ||
                MapStateProperty.mapStateProperty.get(prev.subState) != MapStateProperty.mapStateProperty.get(curr.subState)
        }) { _, global ->
            val curr = global?.subState ?: return@observeChanges
            // Drawing happens only in the Uninitialized map state. Once the map leaves it, order
            // changes are no longer drawn by this observer.
            if (curr.mapState !is BaseMapState.MapState.Uninitialized) return@observeChanges
            (curr.content as? AssignState.Content.Valid)?.order
                ?.let {
                    map.showOrderDetail(it)
                    showOrderPoints(it)
                }
        }
    }

    private fun showOrderPoints(order: OrderDto) {
        // Each point is skipped when any part of its latLng chain is null, so the route may have
        // zero, one or two points.
        val points = ArrayList<LatLngDto>().apply {
            order.origin?.address?.latLng?.let { add(it) }
            order.dest?.address?.latLng?.let { add(it) }
        }
        map.showRoute(points, true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
        // Debounced, so rapid repeated taps do not dispatch Dismiss repeatedly.
        binding.assignButton.setOnClickListener(
            DebouncedClickListener {
                dispatch(AssignAction.Dismiss)
                true
            }
        )
        binding.moveToAssignableOrderButton.setOnClickListener {
            // Reads the current state directly from the view model's dispatcher. Nothing happens
            // when the dispatcher, state or content is null, or when the content is not Valid.
            viewModel
                .dispatcher
                ?.state
                ?.subState
                ?.content
                ?.let {
                    if (it is AssignState.Content.Valid) {
                        showOrderPoints(it.order)
                        // Keeps the current drawing state but turns off moveOnDraw; a null drawing
                        // state is passed through as null.
                        map.setDrawingState(
                            map
                                .getDrawingState()
                                ?.copy(moveOnDraw = false))
                        MapClickEventBase.MapClickEvent.send()
                    }
                }
        }
    }

    companion object
}
