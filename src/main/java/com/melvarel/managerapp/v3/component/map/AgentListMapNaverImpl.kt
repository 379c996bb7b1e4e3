/*
 * Draws delivery agents, orders and a current-location marker on a Naver map that lives in a
 * MapFragment, and keeps them in step with the lists it is given. onCreate finds or adds the
 * fragment and asks for the map. onMapReady stores it, and until then every drawing call returns
 * without effect. Markers carry an AgentTag or OrderTag, and three parts read those tags: click
 * handling, refreshInfoWindow and TextInfoWindowAdapter, which fills the single shared info
 * window. Camera moves are saved through LastLocationStore, and onCreate reads them back to seed
 * the next initial camera.
 */
package com.melvarel.managerapp.v3.component.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.NaverMapSdk
import com.naver.maps.map.indoor.IndoorSelection
import com.naver.maps.map.overlay.InfoWindow
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.naver.maps.map.overlay.OverlayImage
import com.naver.maps.map.overlay.PolylineOverlay
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.map.MapContract.TaskType
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.network.lastmile.common.model.AgentLocationDto
import net.fenvinex.android.network.lastmile.common.model.AgentOrderCountDto
import net.fenvinex.android.network.lastmile.common.model.AgentOrderStatusesDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import kotlin.math.roundToInt

/**
 * Acts as the NaverMap's click, camera and indoor listener. Drawing calls made before onMapReady
 * are dropped, not queued, so callers must send their lists again once the map is ready.
 */
@SuppressLint("InflateParams")
class AgentListMapNaverImpl(
    private val context: Context,
    internal val accountManager: AccountRepository,
    private val fragmentManager: FragmentManager,
    @IdRes private val mapContainerId: Int
) : MapContract,
    com.naver.maps.map.OnMapReadyCallback,
    NaverMap.OnMapClickListener,
    NaverMap.OnCameraChangeListener,
    NaverMap.OnIndoorSelectionChangeListener,
    Overlay.OnClickListener {

    /**
     * Looked up on every access, so onCreate and onDestroy register and clear the listener on the
     * SDK instance for this same context.
     */
    private val mapSdk: NaverMapSdk get() = NaverMapSdk.getInstance(context)
    /**
     * Holds the last camera target and zoom across instances. onCameraChange writes it and
     * onCreate reads it to build the initial camera.
     */
    private val locationStore = LastLocationStore(context)

    /**
     * Created only on the first camera change. onCameraChange passes it the preference writes
     * through schedule.
     */
    private val debounceScheduler = lazy(NaverIoWorkerProvider)
    /**
     * Only one info window exists, so at most one marker shows text at a time. Its text comes from
     * the tag of the marker it is open on, through TextInfoWindowAdapter.
     */
    private val infoWindow = InfoWindow().apply {
        adapter = TextInfoWindowAdapter(context)
    }

    /**
     * 80dp converted to pixels on first use, for example 160px at density 2.0. It is used only as
     * the fitBounds padding in showRoute.
     */
    private val mapPadding = lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).roundToInt()
    }
    /**
     * Assigned only in onMapReady. Null means the map is not ready, and most public methods check
     * it first.
     */
    internal var naverMap: NaverMap? = null
    /**
     * Kept so that a padding set before the map exists can still be applied in onMapReady.
     */
    private var bottomPadding: Int = 0
    /**
     * Receives Uninitialized when the map becomes ready and InitializeFailed with the message when
     * SDK authentication fails.
     */
    var errorCallback: ((BaseMapState.MapState) -> Unit)? = null
        private set
    var indoorLevelCallback: ((List<IndoorFloor>) -> Unit)? = null
        private set
    /**
     * Receives the clicked agent's data, or null when the empty map is clicked.
     */
    var agentSelectedCallback: ((AgentOrderCountDto?) -> Unit)? = null
        private set

    /**
     * Keyed by order id and driven only by showOrders. The order shown by showOrderDetail is kept
     * apart in selectedOrderComponent, so the same order can be drawn twice.
     */
    private val orderComponents = HashMap<Long, OrderComponent>()
    private var selectedOrderComponent: OrderComponent? = null
    /**
     * Keyed by agentId. An entry exists only for agents that had a location in the last showAgents
     * call.
     */
    private val agentMarkers = HashMap<Long, Marker>()
    private var currentLocationMarker: Marker? = null

    /**
     * Stored and returned unchanged by the accessors. Map clicks, clicks on non-agent markers and
     * camera changes with reason -2 or -1 replace it with a copy where moveOnDraw is false.
     */
    private var pendingSelection: MapContract.DrawingState? = null

    override fun getDrawingState(): MapContract.DrawingState? = pendingSelection

    override fun setDrawingState(state: MapContract.DrawingState?) { pendingSelection = state }

    /**
     * Reuses a fragment already registered under NAVER_MAP_TAG, so recreating the host does not
     * stack a second MapFragment in the container.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        mapSdk.setOnAuthFailedListener(authFailureListener)

        val map = (fragmentManager.findFragmentByTag(NAVER_MAP_TAG) as? com.naver.maps.map.MapFragment)
            ?: let {
                val options = com.naver.maps.map.NaverMapOptions().apply {
                    mapType(NaverMap.MapType.Basic)
                    indoorEnabled(true)
                    zoomGesturesEnabled(true)
                    compassEnabled(false)
                    scaleBarEnabled(false)
                    zoomControlEnabled(false)
                    indoorLevelPickerEnabled(false)
                    buildingHeight(1.0F)
                    locationButtonEnabled(false)
                    tiltGesturesEnabled(false)
                    rotateGesturesEnabled(false)
                    enabledLayerGroups("building")

                    // Sets the initial camera target. It uses the stored last point first, then
                    // the account's partner location. If neither exists, no camera is set. Zoom
                    // comes from the store and defaults to 14.0.
                    val latLng = locationStore.lastPoint
                        ?: accountManager.getAccount()?.partnerLocation
                    if (latLng != null) {
                        camera(
                            CameraPosition(
                                latLng.toNaverLatLng(),
                                locationStore.lastZoom
                            )
                        )
                    }
                }
                // The transaction replaces whatever is in the container. commit runs
                // asynchronously, but getMapAsync can be called on the new fragment right away.
                com.naver.maps.map.MapFragment.newInstance(options).also {
                    fragmentManager.beginTransaction().apply {
                        replace(mapContainerId, it, NAVER_MAP_TAG)
                        commit()
                    }
                }
            }

        // Registers this object; the map is delivered later through onMapReady.
        map.getMapAsync(this)
    }

    /**
     * Clears the listener so the SDK no longer holds authFailureListener, and through it this
     * object, after destruction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapSdk.setOnAuthFailedListener(null)
    }

    override fun setOnMapStateChangeListener(handler: ((BaseMapState.MapState) -> Unit)?) {
        errorCallback = handler
    }

    /**
     * The map may not exist yet, so the value is always stored. When it does exist, the first
     * three contentPadding values are kept and only the fourth, the bottom, is replaced.
     */
    override fun setMarkerPadding(bottom: Int) {
        bottomPadding = bottom
        naverMap?.let { map ->
            val padding = map.contentPadding
            map.setContentPadding(padding[0], padding[1], padding[2], bottom)
        }
    }

    /**
     * Stores the handler that onIndoorSelectionChange calls with the floor list.
     */
    override fun observeAgentSelection(handler: ((List<IndoorFloor>) -> Unit)?) {
        indoorLevelCallback = handler
    }

    /**
     * Listeners are registered only after naverMap is assigned. Because of this order,
     * onCameraChange can treat a null map as impossible.
     */
    override fun onMapReady(map: NaverMap) {
        naverMap = map
        map.setOnMapClickListener(this)
        map.addOnCameraChangeListener(this)
        map.addOnIndoorSelectionChangeListener(this)
        map.locationTrackingMode = com.naver.maps.map.LocationTrackingMode.None

        // 지도에 하단 패딩이 설정되지 않았다면 설정
        if (bottomPadding != map.contentPadding[3]) {
            map.setContentPadding(
                map.contentPadding[0],
                map.contentPadding[1],
                map.contentPadding[2],
                bottomPadding
            )
        }
        // Reported on every onMapReady, after the listeners and padding are in place.
        errorCallback?.invoke(BaseMapState.MapState.Uninitialized)
    }

    /**
     * Forwards only the exception message. The map stays unusable and naverMap stays null.
     */
    @SuppressLint("SetTextI18n")
    private val authFailureListener = NaverMapSdk.OnAuthFailedListener { exception ->
        errorCallback?.invoke(BaseMapState.MapState.InitializeFailed(exception.message))
    }

    /**
     * Returns false, with no side effect, while the map is not ready. Otherwise it closes the info
     * window and returns true.
     */
    override fun isMapExpanded(): Boolean {
        if (naverMap == null) return false
        infoWindow.close()
        return true
    }

    /**
     * Reconciles agentMarkers against the list. Ids that are absent or have no location are
     * removed, new ids are created and existing ids are updated in place. Example: with markers
     * {1,2} and located agents [2,3], marker 1 is removed, 2 is moved and retagged, and 3 is
     * created.
     */
    override fun showAgents(
        agents: List<AgentOrderCountDto>,
        selectedAgentId: Long?,
    ) {
        // 맵이 준비되지 않았을때는 무시
        if (naverMap == null) return

        // 목록에 없는 marker 삭제
        val removed = agentMarkers.keys - agents.map { it.agentId }
        // Setting map to null detaches the overlay from the map. Removing it from agentMarkers
        // drops the last reference this class holds.
        removed.forEach { agentId -> agentMarkers.remove(agentId)?.map = null }

        // 신규 마커 추가 및 기존 marker 변경
        agents.forEach { agent ->
            val marker = agentMarkers[agent.agentId]
            // Each agent is wrapped separately, so one failing agent is logged and the loop goes
            // on with the others.
            try {
                // An agent without a location loses any existing marker and is skipped.
                val location = agent.agentLocation ?: run {
                    marker?.map = null
                    agentMarkers.remove(agent.agentId)
                    return@forEach
                }

                val latLng = location.toNaverLatLng()
                val agentSelected = agent.agentId == selectedAgentId

                // The icon depends on the order status, agent status, location, selection and the
                // assigned plus picked-up count, with nulls counted as 0. For example, assigned 2
                // and pickedUp null give 2.
                val resId = MapContract.MarkerResolver.getAgentMarkerIcon(
                    agent.orderStatus,
                    agent.status,
                    location,
                    (agent.assigned ?: 0L) + (agent.pickedUp ?: 0L),
                    agentSelected
                )
                val caption = if (agent.otherPartnerAgent)
                    context.getString(R.string.agent_prefix_other) + agent.contact?.name
                else agent.contact?.name ?: ""
                if (marker == null) {
                    val image = OverlayImage.fromResource(resId)
                    // The tag records the icon resource, so later updates can skip reloading an
                    // unchanged image.
                    val tag = AgentTag(agent, resId)
                    agentMarkers[agent.agentId] = Marker().also {
                        it.position = latLng
                        it.tag = tag
                        it.icon = image
                        it.captionText = caption
                        it.captionColor = ContextCompat.getColor(context, R.color.manager_endeavour)
                        it.captionRequestedWidth = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 80F, context.resources.displayMetrics
                        ).roundToInt()
                        it.captionTextSize = 14f
                        // Throws IllegalStateException if the map is null here. The catch below
                        // turns that into a logged skip.
                        it.map = naverMap ?: error("naverMap")
                        it.onClickListener = this
                    }
                } else {
                    // The image is reloaded only when the resource id changes. Otherwise just the
                    // agent data in the tag is refreshed through copy, keeping the resource id.
                    if ((marker.tag as AgentTag).markerDrawableResId != resId) {
                        val image = OverlayImage.fromResource(resId)
                        marker.tag = AgentTag(agent, resId)
                        marker.icon = image
                    } else {
                        marker.tag = (marker.tag as AgentTag).copy(agent = agent)
                    }
                    marker.position = latLng
                    marker.captionText = caption
                }
            } catch (e: Exception) {
                // 실패한 마커는 건너뛰고 나머지를 계속 그림
                Logger.warn("AgentListMapNaverImpl", "Failed to redraw agent: $agent", e)
            }
        }

        // 정보윈도우를 닿고 있는 marker의 정보가 변경되었다면 정보윈도우 갱신
        refreshInfoWindow()
    }

    /**
     * Keeps one detail order drawn at a time. The same order id reuses its overlays, and a
     * different id removes the previous ones first.
     */
    override fun showOrderDetail(order: OrderDto) {
        if (naverMap == null) return

        // 이전에 선택된 다른 주문의 마커는 지도에서 제거
        var component = selectedOrderComponent?.let { previous ->
            if (previous.orderId == order.id) {
                previous
            } else {
                selectedOrderComponent = null
                previous.removeFromMap()
                null
            }
        }

        // The icon and name factories differ from those in showOrders. The color ignores the order
        // and always comes from getAssignedColor.
        val createIcon = NaverSortRankFunction
        val createName = NaverTaskLabelFunction(order)
        val createColor: (OrderDto) -> Int = {
            MapContract.MarkerResolver.getAssignedColor(context)
        }
        // If creation throws, selectedOrderComponent stays null, because any previous component
        // was already cleared and removed above.
        try {
            if (component != null) {
                updateOrderComponent(
                    component,
                    order,
                    createIcon,
                    createName,
                    createColor,
                )
            } else {
                component = createOrderComponent(
                    order,
                    createIcon,
                    createName,
                    createColor,
                )
            }
            selectedOrderComponent = component
        } catch (e: Exception) {
            Logger.warn("AgentListMapNaverImpl", "Failed to redraw order: $order", e)
        }

        refreshInfoWindow()
    }

    /**
     * Reconciles orderComponents in the same way showAgents does for agents: ids missing from the
     * list lose all three overlays.
     */
    override fun showOrders(orders: List<OrderDto>) {
        // 맵이 준비되지 않았을때는 무시
        if (naverMap == null) return

        // 목록에 없는 마커 삭제
        val removed = orderComponents.keys - orders.map { it.id }
        removed.forEach { orderComponents.remove(it)?.removeFromMap() }

        // 신규 마커 추가 및 기존 마커 변경
        orders.forEach { order ->
            val createIcon = NaverPartnerMatchFunction(order, this)
            val createName = NaverStatusLabelFunction(order)
            val createColor: (OrderDto) -> Int = {
                MapContract.MarkerResolver.getNevadaColor(context)
            }
            try {
                val oldComponent = orderComponents[order.id]
                // The coordinate checks run before any overlay is changed. An order whose origin
                // or destination has lost its coordinates throws, is logged and keeps its previous
                // drawing and entry.
                orderComponents[order.id] = if (oldComponent != null) {
                    updateOrderComponent(
                        oldComponent,
                        order,
                        createIcon,
                        createName,
                        createColor,
                    )
                } else {
                    createOrderComponent(
                        order,
                        createIcon,
                        createName,
                        createColor,
                    )
                }
            } catch (e: Exception) {
                // 실패한 주문은 건너뛰고 나머지를 계속 그림
                Logger.warn("AgentListMapNaverImpl", "Failed to redraw order: $order", e)
            }
        }

        // 정보윈도우를 닿고 있는 marker의 정보가 변경되었다면 정보윈도우 갱신
        refreshInfoWindow()
    }

    /**
     * Does not move the camera. It places, moves or removes currentLocationMarker; null removes it
     * and clears the reference.
     */
    override fun moveCamera(latLngDto: LatLngDto?) {
        if (naverMap == null) return
        val marker = currentLocationMarker
        if (latLngDto == null) {
            marker?.map = null
            currentLocationMarker = null
        } else {
            if (marker != null) {
                marker.position = latLngDto.toNaverLatLng()
            } else {
                currentLocationMarker = Marker().also {
                    it.position = latLngDto.toNaverLatLng()
                    it.icon = OverlayImage.fromResource(
                        MapContract.MarkerResolver.getPartnerMarkerIcon()
                    )
                    it.anchor = MapContract.MarkerResolver.getPartnerMarkerAnchor()
                    // No click listener or tag is set, so clicks on this marker reach onClick only
                    // if the SDK routes them there, and then it returns false.
                    it.map = naverMap ?: error("naverMap")
                }
            }
        }
    }

    /**
     * Closes any open info window, then reopens it on the agent marker with this id. Returns true
     * only when that marker exists. An unknown id still closes the window.
     */
    override fun isDrawingSelected(drawingId: Long): Boolean {
        if (naverMap == null) return false
        infoWindow.close()

        val marker = agentMarkers[drawingId] ?: return false
        // Agent windows sit 6dp higher than order windows, which onClick opens with offset 0.
        infoWindow.setOffsetY(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -6f, context.resources.displayMetrics).roundToInt()
        )
        infoWindow.open(marker)
        return true
    }

    override fun setOnAgentClickListener(handler: ((AgentOrderCountDto?) -> Unit)?) {
        agentSelectedCallback = handler
    }

    /**
     * Returning true consumes the click. Agent markers notify the handler and open the window.
     * Order markers with a non-null name consume the click, but open the window only when the name
     * is not empty. Other overlays return false.
     */
    override fun onClick(overlay: Overlay): Boolean {
        infoWindow.close()
        if (overlay !is Marker) return false
        val tag = overlay.tag
        if (tag is AgentTag) {
            // selected
            agentSelectedCallback?.invoke(tag.agent)
            infoWindow.setOffsetY(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -6f, context.resources.displayMetrics).roundToInt()
            )
            infoWindow.open(overlay)
            return true
        }

        // Reached by every non-agent marker, so moveOnDraw is cleared even when the click ends up
        // not consumed.
        pendingSelection = pendingSelection?.copy(moveOnDraw = false)
        if (tag is OrderTag && tag.markerName != null) {
            if (tag.markerName.isNotEmpty()) {
                infoWindow.setOffsetY(0)
                infoWindow.open(overlay)
            }
            return true
        }
        return false
    }

    /**
     * Clearing the selection on empty-map clicks is reported as a null agent.
     */
    override fun onMapClick(coord: PointF, point: LatLng) {
        pendingSelection = pendingSelection?.copy(moveOnDraw = false)
        infoWindow.close()
        agentSelectedCallback?.invoke(null)
    }

    /**
     * Skips saving while any of latitude, longitude or zoom is NaN.
     */
    override fun onCameraChange(reason: Int, animated: Boolean) {
        // 이동 사유가 -2, -1 이면 선택 상태 해제
        if (reason == -2 || reason == -1) {
            pendingSelection = pendingSelection?.copy(moveOnDraw = false)
        }

        // Never null here, because the listener is added only in onMapReady after naverMap is
        // assigned.
        val map = naverMap ?: error("naverMap")
        map.cameraPosition.let { camera ->
            val lat = camera.target.latitude
            if (lat.isNaN()) return@let
            val lng = camera.target.longitude
            if (lng.isNaN()) return@let
            val zoom = camera.zoom
            if (zoom.isNaN()) return@let

            // The lambda captures the values read at this change, so a later scheduled write saves
            // the camera as it was then.
            debounceScheduler.value.schedule(Runnable {
                locationStore.lastPoint = LatLngDto(lat, lng)
                locationStore.lastZoom = zoom
            })
        }
    }

    /**
     * Builds one IndoorFloor per level of the selected zone. A level is marked selected when it
     * equals selection.level. A null selection sends an empty list, and nothing is sent when no
     * handler is set.
     */
    override fun onIndoorSelectionChange(selection: IndoorSelection?) {
        val callback = indoorLevelCallback ?: return
        if (selection == null) {
            callback.invoke(emptyList())
            return
        }

        val selectedLevel = selection.level
        callback.invoke(
            selection.zone.levels.map { level ->
                IndoorFloor(
                    level.name,
                    selectedLevel == level,
                    NaverIndoorLevelUpdater(
                        level,
                        this,
                        selectedLevel
                    )
                )
            }
        )
    }

    /**
     * The three overlays drawn for one order. removeFromMap detaches all of them, but the caller
     * must still drop its own reference.
     */
    private data class OrderComponent(
        val orderId: Long,
        val pickUpMarker: Marker,
        val deliveryMarker: Marker,
        val line: PolylineOverlay
    ) {
        fun removeFromMap() {
            pickUpMarker.map = null
            deliveryMarker.map = null
            line.map = null
        }
    }

    /**
     * A null markerName makes onClick leave the click unconsumed. An empty one consumes it without
     * opening the window.
     */
    private data class OrderTag(
        val order: OrderDto,
        val taskType: TaskType,
        val markerName: String?
    )

    private data class AgentTag(
        val agent: AgentOrderCountDto,
        @DrawableRes val markerDrawableResId: Int,
    )

    /**
     * Stores the last point as a JSON string in private SharedPreferences. A value that fails to
     * parse reads back as null instead of throwing.
     */
    internal class LastLocationStore(context: Context) {
        private val preferences =
            context.getSharedPreferences(NAVER_MAP_PREF, Context.MODE_PRIVATE)
        var lastPoint: LatLngDto?
            get() = preferences.getString(LAST_POINT, null)?.let { latLngJson ->
                try {
                    lastPointAdapter.fromJson(latLngJson)
                } catch (e: Exception) {
                    null
                }
            }
            set(value) {
                preferences.edit {
                    if (value == null) {
                        remove(LAST_POINT)
                    } else {
                        putString(
                            LAST_POINT,
                            value.run { lastPointAdapter.toJson(this) }
                        )
                    }
                }
            }
        /**
         * Zoom is stored as a float, so precision is lost. For example, 15.3 is read back as
         * 15.300000190734863. When nothing is saved it reads 14.0.
         */
        var lastZoom: Double
            get() = preferences.getFloat(LAST_ZOOM, NAVER_DEFAULT_ZOOM.toFloat()).toDouble()
            set(value) {
                preferences.edit {
                    putFloat(LAST_ZOOM, value.toFloat())
                }
            }

        companion object {
            internal val jsonMapper = MoshiFactory.build()
            private val lastPointAdapter by lazy(NaverLatLngProvider)
            private const val NAVER_MAP_PREF = "naver_map_pref"
            private const val LAST_POINT = "last_point"
            private const val LAST_ZOOM = "last_zoom"
            private const val NAVER_DEFAULT_ZOOM = 14.0
        }
    }

    /**
     * Both coordinates are checked first, so an invalid order throws before any overlay is added.
     * The line goes from origin to destination, is 3dp wide, and is drawn before the delivery and
     * pick-up markers. Each marker gets its own icon and name for its task type.
     */
    private fun createOrderComponent(
        order: OrderDto,
        createIcon: (order: OrderDto, taskType: TaskType) -> Int,
        createName: (order: OrderDto, taskType: TaskType) -> String,
        createColor: (order: OrderDto) -> Int,
    ): OrderComponent {
        val origin = order.origin.toNaverLatLng() ?: throw IllegalArgumentException("Invalid order")
        val dest = order.dest.toNaverLatLng() ?: throw IllegalArgumentException("Invalid order")

        val pathColor = createColor(order)
        val line = PolylineOverlay().apply {
            this.coords = arrayListOf(origin, dest)
            color = pathColor
            width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics
            ).roundToInt()
            map = naverMap ?: error("naverMap")
        }

        val anchor = MapContract.MarkerResolver.getMarkerAnchor()
        val aTaskType = TaskType.DELIVERY
        val deliveryMarker = Marker().apply {
            this.position = dest
            this.icon = OverlayImage.fromResource(createIcon(order, aTaskType))
            this.anchor = anchor
            this.map = naverMap ?: error("naverMap")
            this.tag = OrderTag(
                order,
                aTaskType,
                createName(order, aTaskType)
            )
            this.onClickListener = this@AgentListMapNaverImpl
        }

        val bTaskType = TaskType.PICK_UP
        val pickUpMarker = Marker().apply {
            this.position = origin
            this.icon = OverlayImage.fromResource(createIcon(order, bTaskType))
            this.anchor = anchor
            this.map = naverMap ?: error("naverMap")
            this.tag = OrderTag(
                order,
                bTaskType,
                createName(order, bTaskType)
            )
            this.onClickListener = this@AgentListMapNaverImpl
        }

        return OrderComponent(
            order.id,
            pickUpMarker,
            deliveryMarker,
            line
        )
    }

    /**
     * Changes the overlays in place and returns the same instance. Width, anchor, map and click
     * listener keep the values set at creation.
     */
    private fun updateOrderComponent(
        oldComponent: OrderComponent,
        order: OrderDto,
        createIcon: (order: OrderDto, taskType: TaskType) -> Int,
        createName: (order: OrderDto, taskType: TaskType) -> String,
        createColor: (order: OrderDto) -> Int,
    ): OrderComponent {
        val origin = order.origin.toNaverLatLng() ?: throw IllegalArgumentException("Invalid order")
        val dest = order.dest.toNaverLatLng() ?: throw IllegalArgumentException("Invalid order")

        val pathColor = createColor(order)
        oldComponent.line.apply {
            this.coords = arrayListOf(origin, dest)
            color = pathColor
        }

        oldComponent.pickUpMarker.apply {
            this.position = origin
            this.icon = OverlayImage.fromResource(createIcon(order, TaskType.PICK_UP))
            this.tag = OrderTag(
                order,
                TaskType.PICK_UP,
                createName(order, TaskType.PICK_UP)
            )
        }

        oldComponent.deliveryMarker.apply {
            this.position = dest
            this.icon = OverlayImage.fromResource(createIcon(order, TaskType.DELIVERY))
            this.tag = OrderTag(
                order,
                TaskType.DELIVERY,
                createName(order, TaskType.DELIVERY)
            )
        }

        return oldComponent
    }

    /**
     * An empty list does nothing. A single point scrolls to it at zoom 14.0. Two or more points
     * fit their bounds with the 80dp padding. Easing animation is used only when requested.
     */
    override fun showRoute(points: List<LatLngDto>, animation: Boolean) {
        if (naverMap == null) return

        val coords = points.map { it.toNaverLatLng() }

        if (coords.isEmpty()) return

        val cameraUpdate = if (coords.size == 1) {
            CameraUpdate.withParams(
                com.naver.maps.map.CameraUpdateParams().apply {
                    zoomTo(NAVER_SINGLE_MARKER_ZOOM)
                    scrollTo(coords.first())
                }
            )
        } else {
            CameraUpdate.fitBounds(
                LatLngBounds.Builder().apply { include(*coords.toTypedArray()) }
                    .build(), mapPadding.value
            )
        }

        // Inside run, the NaverMap receiver is the innermost one, so this calls
        // NaverMap.moveCamera(CameraUpdate), not this class's moveCamera(LatLngDto?).
        naverMap?.run {
            if (animation) {
                cameraUpdate.animate(com.naver.maps.map.CameraAnimation.Easing)
            }
            moveCamera(cameraUpdate)
        }
    }

    /**
     * Removes no overlays. It only scrolls the camera, with easing, to the current-location marker
     * if one is set.
     */
    override fun clearMarkers() {
        if (naverMap == null) return

        currentLocationMarker?.position?.let {
            naverMap?.moveCamera(
                CameraUpdate.scrollTo(it).apply { animate(com.naver.maps.map.CameraAnimation.Easing) }
            )
        }
    }

    private fun LatLngDto.toNaverLatLng() = LatLng(latitude, longitude)
    private fun AgentLocationDto.toNaverLatLng() =
        LatLng(latitude, longitude)

    /**
     * Returns null when the location, its address or its latLng is missing. The order methods turn
     * that null into IllegalArgumentException.
     */
    private fun LocationDto?.toNaverLatLng() =
        this?.address?.latLng?.let { LatLng(it.latitude, it.longitude) }

    /**
     * A null map means the window is closed, and then nothing happens. Otherwise the window is
     * reopened on the marker now stored for the same id, so the adapter rebuilds the text from the
     * fresh tag. If that marker is gone, the window stays closed. Order ids are looked up in
     * orderComponents first, then in a matching selectedOrderComponent.
     */
    private fun refreshInfoWindow() {
        if (infoWindow.map == null) return
        val tag = infoWindow.marker?.tag
        if (tag is AgentTag) {
            infoWindow.close()
            val marker = agentMarkers[tag.agent.agentId] ?: return
            infoWindow.open(marker)
        } else if (tag is OrderTag) {
            infoWindow.close()
            val component = orderComponents[tag.order.id]
                ?: selectedOrderComponent?.takeIf { it.orderId == tag.order.id }
                ?: return
            val marker = when (tag.taskType) {
                TaskType.PICK_UP -> component.pickUpMarker
                TaskType.DELIVERY -> component.deliveryMarker
            }
            infoWindow.open(marker)
        }
    }

    companion object {
        private const val NAVER_MAP_TAG = "naver_map"
        private const val NAVER_SINGLE_MARKER_ZOOM = 14.0
    }

    /**
     * One TextView is reused for every info window, and its text is overwritten on each call.
     */
    private class TextInfoWindowAdapter(
        context: Context
    ) : InfoWindow.DefaultViewAdapter(context) {
        private val textView = TextView(context).apply {
            setTextSize(14f)
            setTextColor(ContextCompat.getColor(context, R.color.manager_black))
        }

        /**
         * For agents, REJECTING_ORDERS is checked before OFF_ORDER, and any other case shows the
         * working text. Orders show markerName. Any other tag, or a null name, throws. onClick
         * opens order windows only for names that are not empty.
         */
        override fun getContentView(infoWindow: InfoWindow): View {
            val tag = infoWindow.marker?.tag
            val text = when (tag) {
                is AgentTag -> {
                    context.getString(
                        when {
                            tag.agent.status == AgentStatusDto.REJECTING_ORDERS -> {
                                R.string.agent_status_rejecting
                            }
                            tag.agent.orderStatus == AgentOrderStatusesDto.OFF_ORDER -> R.string.agent_status_waiting
                            else -> R.string.agent_status_working
                        }
                    )
                }
                is OrderTag -> {
                    tag.markerName ?: throw IllegalArgumentException("invalid info window tag")
                }
                else -> throw IllegalArgumentException("invalid info window tag")
            }
            textView.text = text
            return textView
        }
    }
}
