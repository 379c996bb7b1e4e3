/*
 * Implements MapContract on a DaumMapHolder view: agents become markers keyed by agent id, orders
 * become a pick-up marker, a drop-off marker and a connecting polyline, and an optional marker
 * tracks the user's own location. The holder is built lazily and is wired up in the ON_CREATE
 * handler, which registers listeners and attaches its view to the parent, before ON_RESUME
 * initializes it; ON_DESTROY unregisters and clears it. Map drags and zoom changes are saved to
 * private shared preferences on an IO worker, and on an Idle result the saved point and zoom, or
 * else the account's partner location, restore the camera. showAgents and showOrders both diff the
 * incoming list against their maps, removing drawings whose id vanished and updating or creating
 * the rest.
 */
package com.melvarel.managerapp.v3.component.map

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.service.AccountRepository
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.widget.DaumMapHolder
import net.fenvinex.android.lastmile.common.common.widget.MapView2
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

@SuppressLint("InflateParams")
class AgentListMapDaumImpl(
    private val context: Context,
    internal val accountManager: AccountRepository,
    private val getParentViewGroup: () -> ViewGroup
) : MapContract {

    /**
     * Groups the three drawings of one order so they can be updated or removed together;
     * redrawOrder replaces only the line and keeps both markers.
     */
    private data class OrderComponent(
        val orderId: Long,
        val pickUpMarker: MapView2.Marker2,
        val deliveryMarker: MapView2.Marker2,
        val line: MapView2.Polyline
    ) {
        /**
         * Called when an order leaves the showOrders input or when showOrderDetail switches to a
         * different order id.
         */
        fun clearMarkersAndLine() {
            pickUpMarker.remove()
            deliveryMarker.remove()
            line.remove()
        }
    }

    private val store = MapPreferences(context)
    /**
     * The single order drawn by showOrderDetail, tracked apart from orderComponents, which only
     * showOrders manages.
     */
    private var currentOrderComponent: OrderComponent? = null

    // Preference writes are dispatched off the caller's thread
    private val ioWorkerLazy = lazy { Schedulers.io().createWorker() }
    /**
     * One worker serves every write, and a Worker runs its tasks one after another in scheduling
     * order, so a later drag or zoom save always lands after an earlier one.
     */
    private val ioWorker: Scheduler.Worker
        get() = ioWorkerLazy.value

    /**
     * Lazy, so the map view is only constructed on first access, normally from onCreate.
     */
    private val mapViewLazy = lazy { DaumMapHolder(context) }

    private val mapView: DaumMapHolder
        get() = mapViewLazy.value

    /**
     * 80 dp converted to pixels for the current display and rounded; at density 2.0 this gives 160
     * px. Used as the margin when showRoute fits several points.
     */
    private val defaultPaddingPxLazy = lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            80F,
            context.resources.displayMetrics
        ).roundToInt()
    }
    private val defaultPaddingPx: Int
        get() = defaultPaddingPxLazy.value

    /**
     * Stores the last point as Moshi JSON and the zoom as a float in the private daum_map_pref
     * file.
     */
    internal class MapPreferences(context: Context) {
        companion object {
            internal val json = MoshiFactory.build()
            private val latLngAdapter by lazy { json.adapter(LatLngDto::class.java) }
        }

        private val prefs = context.getSharedPreferences("daum_map_pref", Context.MODE_PRIVATE)
        /**
         * Returns null when nothing is stored or the JSON cannot be parsed, so a corrupt value
         * falls back to the partner location instead of throwing.
         */
        fun getLastPoint(): LatLngDto? =
            prefs
                .getString("last_point", null)
                ?.let {
                    try {
                        latLngAdapter.fromJson(it)
                    } catch (e: Exception) {
                        null
                    }
                }

        /**
         * Falls back to 0.78 when the key is missing; the catch also returns 0.78 when the key
         * holds a non-float value, which makes getFloat throw.
         */
        fun getLastZoomLevel(): Double =
            try {
                prefs.getFloat("last_zoom_level", 0.78f).toDouble()
            } catch (e: Exception) {
                0.78
            }

        /**
         * Null deletes the key rather than storing JSON null, so getLastPoint afterwards sees no
         * value; apply writes asynchronously.
         */
        fun setLastPoint(latLng: LatLngDto?) {
            prefs.edit().apply {
                if (latLng == null) {
                    remove("last_point")
                } else {
                    putString("last_point", latLngAdapter.toJson(latLng))
                }
            }.apply()
        }

        /**
         * The zoom is narrowed to float on save, so a little double precision is lost on the round
         * trip.
         */
        fun setLastZoomLevel(zoomLevel: Double) {
            prefs.edit().apply {
                putFloat("last_zoom_level", zoomLevel.toFloat())
            }.apply()
        }
    }

    private val resultCallback = object : MapView2.ResultCallback {
        override fun onResult(state: MapView2.Result) {
            when (state) {
                // The saved point wins over the partner location; when neither exists the camera
                // and zoom stay untouched, since zoom is only restored together with a point.
                MapView2.Result.Idle -> (store.getLastPoint() ?: accountManager.getAccount()?.partnerLocation)?.let {
                    mapView.moveCamera2(it.asMapPoint(), false)
                    mapView.setZoom(store.getLastZoomLevel(), false)
                }
                else -> {
                }
            }

            // Runs after the camera restore, so a listener reacting to the state already sees the
            // restored camera; the when has no else branch, so it must cover every Result kind.
            stateListener?.invoke(
                when (state) {
                    is MapView2.Result.Loading -> BaseMapState.MapState.Initialized
                    is MapView2.Result.Idle -> BaseMapState.MapState.Uninitialized
                    is MapView2.Result.Failed -> BaseMapState.MapState.InitializeFailed(
                        state.msg
                    )
                }
            )
        }
    }

    private val markerClickListener = object : MapView2.MarkerListener {
        override fun onMarkerDrag(marker: MapView2.Marker2, point: MapView2.MapPoint2) {
        }

        // Only agent markers carry an AgentOrderCountDto tag; clicks on order or own-location
        // markers are not reported and only clear moveOnDraw.
        override fun onMarkerClick(marker: MapView2.Marker2) {
            val tag = marker.tag as? AgentOrderCountDto
            if (tag == null) {
                // When no drawing state exists, copy is skipped and the state is set to null.
                setDrawingState(getDrawingState()?.copy(moveOnDraw = false))
                return
            }
            agentClickListener?.invoke(tag)
        }
    }

    private val pointListener = object : MapView2.MapListener {

        // Every zoom change schedules its own write; nothing is coalesced.
        override fun onZoomChanged(zoom: Double) {
            ioWorker.schedule { store.setLastZoomLevel(zoom) }
        }

        override fun onMapDrag(point: MapView2.MapPoint2) {
            // Only drag events save the point; the camera callbacks below do nothing.
            ioWorker.schedule { store.setLastPoint(point.asLatLng()) }
        }

        // A tap on the map reports null to the agent listener and clears moveOnDraw.
        override fun onMapClick(point: MapView2.MapPoint2) {
            setDrawingState(getDrawingState()?.copy(moveOnDraw = false))
            agentClickListener?.invoke(null)
        }

        override fun onMapDoubleClick(point: MapView2.MapPoint2) {
            setDrawingState(getDrawingState()?.copy(moveOnDraw = false))
        }

        override fun onCameraStart(point: MapView2.MapPoint2) {
        }

        override fun onMapLongClick(point: MapView2.MapPoint2) {
        }

        override fun onCameraMove(point: MapView2.MapPoint2) {
        }

        override fun onCameraIdle(point: MapView2.MapPoint2) {
        }
    }

    /**
     * Empty input does nothing; one point centres on it at zoom 0.78; more points are fitted with
     * the default padding. E.g. [A] sets the zoom then moves to A, while [A, B] calls
     * addPoints(padding, A, B).
     */
    override fun showRoute(points: List<LatLngDto>, animate: Boolean) {
        val mapPoints = points.map { it.asMapPoint() }
        if (mapPoints.isEmpty()) {
            return
        }
        if (mapPoints.size == 1) {
            mapView.setZoom(0.78, animate)
            mapView.moveCamera2(mapPoints.first(), animate)
        } else {
            mapView.addPoints(defaultPaddingPx, *mapPoints.toTypedArray())
        }
    }

    /**
     * Recentres, animated, on the own-location marker; returns with no effect when moveCamera has
     * not placed one.
     */
    override fun clearMarkers() {
        val position = myLocationMarker?.position ?: return
        mapView.moveCamera2(position, true)
    }

    private var stateListener: ((BaseMapState.MapState) -> Unit)? = null

    fun getStateListener(): ((BaseMapState.MapState) -> Unit)? {
        return stateListener
    }

    private var agentClickListener: ((AgentOrderCountDto?) -> Unit)? = null

    fun getAgentClickListener(): ((AgentOrderCountDto?) -> Unit)? {
        return agentClickListener
    }

    /**
     * True only when the selected marker is an agent marker, and in that case its info window is
     * hidden as a side effect; no selection or any other selection returns false untouched.
     */
    override fun isMapExpanded(): Boolean {
        val marker = mapView.selectedMarker
        return when {
            marker == null -> false
            marker.tag is AgentOrderCountDto -> {
                marker.hideInfoWindow()
                true
            }
            else -> false
        }
    }

    /**
     * Reuses the current component when the order id matches and updates it in place; otherwise
     * removes the previous drawing and builds a new one. E.g. showing order 5 twice redraws it,
     * then order 7 removes 5's markers and line.
     */
    override fun showOrderDetail(order: OrderDto) {
        var component: OrderComponent? = currentOrderComponent
            ?.takeIf { it.orderId == order.id }

        if (component == null) {
            // The field is nulled before clearing, so if creation below fails the catch returns
            // null instead of the already removed component.
            val previous = currentOrderComponent
            currentOrderComponent = null
            previous?.clearMarkersAndLine()
        }

        currentOrderComponent =
            try {
                if (component != null) {
                    redrawOrder(
                        component,
                        order,
                        DaumSortRankFunction
                    ) {
                        // DaumSortRankFunction is passed where an icon resource id per task type
                        // is expected; this lambda gives the line colour.
                        MapContract.MarkerResolver.getAssignedColor(context)
                    }
                } else {
                    createOrderComponent(
                        order,
                        DaumSortRankFunction,
                        DaumTaskLabelFunction(order)
                    ) {
                        MapContract.MarkerResolver.getAssignedColor(context)
                    }
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "Failed to redraw order: $order", e)
                currentOrderComponent
            }
    }

    private var myLocationMarker: MapView2.Marker2? = null

    /**
     * Does not move the camera; it maintains the own-location marker: null removes it, a point
     * moves the existing marker, or else a new one is created with the partner icon and anchor.
     */
    override fun moveCamera(point: LatLngDto?) {
        val marker = myLocationMarker
        if (point == null) {
            marker?.remove()
            myLocationMarker = null
        } else if (marker != null) {
            marker.position = point.asMapPoint()
        } else {
            val anchor = MapContract.MarkerResolver.getPartnerMarkerAnchor()
            myLocationMarker = mapView.addMarker(
                MapView2.MarkerOptions(
                    point.asMapPoint(),
                    "",
                    MapView2.CustomMarkerOption(
                        resId = MapContract.MarkerResolver.getPartnerMarkerIcon(),
                        anchorRatioX = anchor.x,
                        anchorRatioY = anchor.y
                    )
                )
            )
        }
    }

    /**
     * Agent markers keyed by agentId, kept in step with the last showAgents call.
     */
    private val agentMarkers = HashMap<Long, MapView2.Marker2>()
    private val orderComponents = HashMap<Long, OrderComponent>()
    override fun showAgents(agents: List<AgentOrderCountDto>, selectedPartnerAgent: Long?) {
        // The keys are copied before removeAll, because removing through the live key view would
        // drop map entries without removing their markers from the map.
        agentMarkers.keys
            .toMutableSet()
            .apply {
                removeAll(agents.map { it.agentId })
            }
            .forEach { agentMarkers.remove(it)?.remove() }

        // Each agent is drawn in its own try, so one bad agent is logged and the rest are still
        // drawn.
        agents.forEach { agent ->
            val marker = agentMarkers[agent.agentId]

            try {
                val point = agent.agentLocation
                // An agent without a location loses its marker instead of keeping a stale
                // position.
                if (point == null) {
                    marker?.remove()
                    agentMarkers.remove(agent.agentId)
                    return@forEach
                }

                val location = MapView2.MapPoint2(point.latitude, point.longitude)
                val isMyAgent = agent.agentId == selectedPartnerAgent

                // Agents of other partners get a prefix; for this partner's agents a missing
                // contact name throws, the catch logs it, and any existing marker for that agent
                // stays as it was.
                val agentName = if (agent.otherPartnerAgent) {
                    "${context.getString(R.string.agent_prefix_other)}${agent.contact?.name}"
                } else {
                    agent.contact?.name
                } ?: throw IllegalArgumentException("name is null")

                // The count passed is assigned plus picked up, each missing value taken as 0; e.g.
                // assigned 2 and pickedUp null give 2.
                val iconId = MapContract.MarkerResolver.getAgentMarkerIcon(
                    agent.orderStatus,
                    agent.status,
                    point,
                    (agent.assigned ?: 0L) + (agent.pickedUp ?: 0L),
                    isMyAgent
                )

                // Updating in place keeps the same marker object; if its style is null, it stays
                // null and the icon is not applied.
                if (marker != null) {
                    marker.position = location
                    marker.tag = agent
                    marker.setTitle(agentName)
                    marker.style = marker.style?.copy(
                        resId = iconId,
                        selectedResId = iconId
                    )
                } else {
                    agentMarkers[agent.agentId] =
                        mapView.addMarker(
                            MapView2.MarkerOptions(
                                location, agentName, MapView2.CustomMarkerOption(
                                    resId = iconId,
                                    selectedResId = iconId
                                ), tag = agent
                            )
                        )
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "Failed to redraw agent: $agent", e)
            }
        }
    }

    private var selectedItem: MapContract.DrawingState? = null

    /**
     * Only stores the state; nothing is redrawn here.
     */
    override fun setDrawingState(item: MapContract.DrawingState?) {
        selectedItem = item
    }

    /**
     * 주문마커 관련은 지원하지 않음.
     */
    override fun observeAgentSelection(initWorker: ((List<IndoorFloor>) -> Unit)?) {
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Registers the three listeners before the view is attached and before onResume
        // initializes the map, so the first result callbacks are received.
        val parent = getParentViewGroup.invoke()

        mapView.apply {
            addResultListener(resultCallback)
            setMapListener(pointListener)
            setMarkerListener(markerClickListener)
            parent.addView(getView())
        }
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Initialization is requested on every resume, not only the first.
        mapView.initialize()
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unregisters the listeners added in onCreate, then clears the holder.
        mapView.apply {
            removeMarkerListener(markerClickListener)
            removeMapListener(pointListener)
            removeResultListener(resultCallback)
            clear()
        }
    }

    private fun LatLngDto.asMapPoint() = MapView2.MapPoint2(latitude, longitude)

    private fun MapView2.MapPoint2.asLatLng() = LatLngDto(this.lat, this.lng)

    /**
     * Null when the location, its address or its coordinates are missing; callers turn that into
     * an "Invalid order" exception.
     */
    private fun locationToPoint(location: LocationDto?) =
        location?.address?.latLng?.let { MapView2.MapPoint2(it.latitude, it.longitude) }

    /**
     * Same diff as showAgents: stale ids are removed through a copied key set, then each order is
     * created or updated.
     */
    override fun showOrders(orders: List<OrderDto>) {
        orderComponents.keys
            .toMutableSet()
            .apply {
                removeAll(orders.map { it.id })
            }
            .forEach { orderComponents.remove(it)?.clearMarkersAndLine() }

        orders.forEach { order ->
            val getOrderPercentageText = DaumPartnerMatchFunction(order, this)
            val getOrderLabelText = DaumStatusLabelFunction(order)
            val getPartnerLabel =
                { point: OrderDto ->
                    MapContract.MarkerResolver.getNevadaColor(context)
                }
            try {
                val id: Long = order.id
                val old = orderComponents[id]
                // Existing orders are updated in place and keep their marker titles, since
                // redrawOrder takes no label function.
                val node =
                    if (old != null) {
                        redrawOrder(
                            old,
                            order,
                            getOrderPercentageText,
                            getPartnerLabel
                        )
                    } else {
                        createOrderComponent(
                            order,
                            getOrderPercentageText,
                            getOrderLabelText,
                            getPartnerLabel
                        )
                    }
                // Stored only on success; a failing order keeps whatever entry it had before.
                orderComponents[id] = node
            } catch (e: Exception) {
                Logger.warn(TAG, "Failed to redraw order: $order", e)
            }
        }
    }

    /**
     * Both points are resolved before anything is drawn, so an order missing either location
     * throws without adding drawings; the line is added first, then the drop-off marker, then the
     * pick-up marker.
     */
    private fun createOrderComponent(
        order: OrderDto,
        getOrderPercentageText: (OrderDto, MapContract.TaskType) -> Int,
        getOrderLabelText: (OrderDto, MapContract.TaskType) -> String,
        getPartnerLabel: (OrderDto) -> Int
    ): OrderComponent {
        val pickUpPoint = locationToPoint(order.origin) ?: throw IllegalArgumentException("Invalid order")
        val deliveryPoint = locationToPoint(order.dest) ?: throw IllegalArgumentException("Invalid order")

        val polyline =
            mapView.addPolyline2(
                MapView2.PolylineOptions(
                    arrayListOf(
                        pickUpPoint,
                        deliveryPoint
                    ), getPartnerLabel.invoke(order)
                )
            )
        // Both order markers share one anchor from the resolver.
        val anchor = MapContract.MarkerResolver.getMarkerAnchor()

        val deliveryMarker = run { // Setup dropOff marker
            mapView.addMarker(
                MapView2.MarkerOptions(
                    point = deliveryPoint,
                    name = getOrderLabelText.invoke(order, MapContract.TaskType.DELIVERY),
                    customMarkerOption = MapView2.CustomMarkerOption(
                        resId = getOrderPercentageText.invoke(order, MapContract.TaskType.DELIVERY),
                        anchorRatioX = anchor.x,
                        anchorRatioY = anchor.y
                    )
                )
            )
        }
        val pickUpMarker = run { // Setup pick-up marker
            mapView.addMarker(
                MapView2.MarkerOptions(
                    point = pickUpPoint,
                    name = getOrderLabelText.invoke(order, MapContract.TaskType.PICK_UP),
                    customMarkerOption = MapView2.CustomMarkerOption(
                        resId = getOrderPercentageText.invoke(order, MapContract.TaskType.PICK_UP),
                        anchorRatioX = anchor.x,
                        anchorRatioY = anchor.y
                    )
                )
            )
        }
        return OrderComponent(
            order.id,
            pickUpMarker,
            deliveryMarker,
            polyline
        )
    }

    /**
     * Markers are moved and restyled in place, while the line is removed and re-added because its
     * points may change; the returned copy carries the new line, so callers must store it in place
     * of old.
     */
    private fun redrawOrder(
        old: OrderComponent,
        order: OrderDto,
        getOrderPercentageText: (OrderDto, MapContract.TaskType) -> Int,
        getPartnerLabel: (OrderDto) -> Int
    ): OrderComponent {
        val pickUpPoint = locationToPoint(order.origin) ?: throw IllegalArgumentException("Invalid order")
        val deliveryPoint = locationToPoint(order.dest) ?: throw IllegalArgumentException("Invalid order")

        // Removed only after both points have been resolved, so an invalid order leaves the old
        // line on the map.
        old.line.remove()

        // Setup line color && points
        val polyline =
            mapView.addPolyline2(
                MapView2.PolylineOptions(
                    arrayListOf(
                        pickUpPoint,
                        deliveryPoint
                    ), getPartnerLabel.invoke(order)
                )
            )

        run { // redraw pick-up marker
            old.pickUpMarker.position = pickUpPoint
            val icon = getOrderPercentageText.invoke(order, MapContract.TaskType.PICK_UP)
            // A null style stays null, in which case the new icon is not applied.
            old.pickUpMarker.style = old.pickUpMarker.style?.copy(
                resId = icon,
                selectedResId = icon
            )
        }

        run { // redraw drop-off marker
            old.deliveryMarker.position = deliveryPoint
            val icon = getOrderPercentageText.invoke(order, MapContract.TaskType.DELIVERY)
            old.deliveryMarker.style = old.deliveryMarker.style?.copy(
                resId = icon,
                selectedResId = icon
            )
        }
        return old.copy(line = polyline)
    }

    /**
     * Hides any open info window first, then makes the agent marker with this id visible; the id
     * is looked up among agent markers only, and false means none has it.
     */
    override fun isDrawingSelected(id: Long): Boolean {
        mapView.selectedMarker?.hideInfoWindow()
        val marker = agentMarkers[id] ?: return false
        marker.setVisible(true)
        return true
    }

    override fun getDrawingState(): MapContract.DrawingState? {
        return selectedItem
    }

    override fun setOnAgentClickListener(listener: ((AgentOrderCountDto?) -> Unit)?) {
        agentClickListener = listener
    }

    /**
     * Set to null to stop state callbacks; the result callback checks for a listener on each
     * result.
     */
    override fun setOnMapStateChangeListener(listener: ((BaseMapState.MapState) -> Unit)?) {
        stateListener = listener
    }

    /**
     * 주문 마커관련 api는 지원되지 않음.
     */
    override fun setMarkerPadding(padding: Int) {
    }

    companion object {
        private const val TAG = "AgentListMapDaumImpl"
    }
}
