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
import com.melvarel.managerapp.v3.component.map.MapComponent.MapInitState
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

@SuppressLint("InflateParams")
class AgentListMapNaverImpl(
    private val context: Context,
    private val accountManager: AccountRepository,
    private val fragmentManager: FragmentManager,
    @IdRes private val mapContainerId: Int
) : MapContract,
    com.naver.maps.map.k_2,
    NaverMap.h_2,
    NaverMap.d,
    NaverMap.f_2,
    Overlay.c {

    private val mapSdk: NaverMapSdk get() = NaverMapSdk.getInstance(context)
    private val locationStore = LastLocationStore(context)

    private val debounceScheduler = lazy(NaverIoWorkerProvider)
    private val infoWindow = InfoWindow().apply {
        adapter = TextInfoWindowAdapter(context)
    }

    private val mapPadding = lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).roundToInt()
    }
    private var naverMap: NaverMap? = null
    private var bottomPadding: Int = 0
    var errorCallback: ((MapInitState) -> Unit)? = null
        private set
    var indoorLevelCallback: ((List<IndoorFloor>) -> Unit)? = null
        private set
    var agentSelectedCallback: ((AgentOrderCountDto?) -> Unit)? = null
        private set

    private val orderComponents = HashMap<Long, OrderComponent>()
    private var selectedOrderComponent: OrderComponent? = null
    private val agentMarkers = HashMap<Long, Marker>()
    private var currentLocationMarker: Marker? = null

    private var pendingSelection: MapContract.DrawingState? = null

    override var drawingState: MapContract.DrawingState?
        get() = pendingSelection
        set(value) { pendingSelection = value }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        mapSdk.k(authFailureListener)

        val map = (fragmentManager.findFragmentByTag(NAVER_MAP_TAG) as? com.naver.maps.map.g_2)
            ?: let {
                val options = com.naver.maps.map.i_2().apply {
                    y0(NaverMap.c.Basic)
                    v0(true)
                    R(true)
                    U(false)
                    l(false)
                    u0(false)
                    Z0(false)
                    i(1.0F)
                    S0(false)
                    G0(false)
                    K0(false)
                    q("building")

                    val latLng = locationStore.lastPoint
                        ?: accountManager.account?.partnerLocation
                    if (latLng != null) {
                        k(
                            CameraPosition(
                                latLng.toNaverLatLng(),
                                locationStore.lastZoom
                            )
                        )
                    }
                }
                com.naver.maps.map.g_2.c2(options).also {
                    fragmentManager.beginTransaction().apply {
                        p(mapContainerId, it, NAVER_MAP_TAG)
                        h()
                    }
                }
            }

        map.b2(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapSdk.k(null)
    }

    override fun setOnMapStateChangeListener(handler: ((MapInitState) -> Unit)?) {
        errorCallback = handler
    }

    override fun setMarkerPadding(bottom: Int) {
        bottomPadding = bottom
        naverMap?.let { map ->
            val padding = map.contentPadding
            map.k0(padding[0], padding[1], padding[2], bottom)
        }
    }

    override fun observeAgentSelection(handler: ((List<IndoorFloor>) -> Unit)?) {
        indoorLevelCallback = handler
    }

    override fun e(map: NaverMap) {
        naverMap = map
        map.s0(this)
        map.i(this)
        map.j(this)
        map.p0(com.naver.maps.map.f_2.None)

        // 지도에 하단 패딩이 설정되지 않았다면 설정
        if (bottomPadding != map.contentPadding[3]) {
            map.k0(
                map.contentPadding[0],
                map.contentPadding[1],
                map.contentPadding[2],
                bottomPadding
            )
        }
        errorCallback?.invoke(MapInitState.Uninitialized)
    }

    @SuppressLint("SetTextI18n")
    private val authFailureListener = NaverMapSdk.h_2 { exception ->
        errorCallback?.invoke(MapInitState.InitializeFailed(exception.message))
    }

    override fun isMapExpanded(): Boolean {
        if (naverMap == null) return false
        infoWindow.r()
        return true
    }

    override fun showAgents(
        agents: List<AgentOrderCountDto>,
        selectedAgentId: Long?,
    ) {
        // 맵이 준비되지 않았을때는 무시
        if (naverMap == null) return

        // 목록에 없는 marker 삭제
        val removed = agentMarkers.keys - agents.map { it.agentId }
        removed.forEach { agentId -> agentMarkers.remove(agentId)?.n(null) }

        // 신규 마커 추가 및 기존 marker 변경
        agents.forEach { agent ->
            val marker = agentMarkers[agent.agentId]
            try {
                val location = agent.agentLocation ?: run {
                    marker?.n(null)
                    agentMarkers.remove(agent.agentId)
                    return@forEach
                }

                val latLng = location.toNaverLatLng()
                val agentSelected = agent.agentId == selectedAgentId

                val resId = MapContract.MarkerResolver.agentMarkerResId(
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
                    val image = OverlayImage.a(resId)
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
                        it.n(naverMap ?: error("naverMap"))
                        it.o(this)
                    }
                } else {
                    if ((marker.tag as AgentTag).markerDrawableResId != resId) {
                        val image = OverlayImage.a(resId)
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

    override fun showSelectedOrder(order: OrderDto) {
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

        val createIcon = NaverSelectedTaskIconFunction
        val createName = NaverTaskLabelFunction(order)
        val createColor: (OrderDto) -> Int = {
            MapContract.MarkerResolver.selectedOrderLineColor(context)
        }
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
                MapContract.MarkerResolver.orderLineColor(context)
            }
            try {
                val oldComponent = orderComponents[order.id]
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

    override fun moveCamera(latLngDto: LatLngDto?) {
        if (naverMap == null) return
        val marker = currentLocationMarker
        if (latLngDto == null) {
            marker?.n(null)
            currentLocationMarker = null
        } else {
            if (marker != null) {
                marker.position = latLngDto.toNaverLatLng()
            } else {
                currentLocationMarker = Marker().also {
                    it.position = latLngDto.toNaverLatLng()
                    it.icon = OverlayImage.a(
                        MapContract.MarkerResolver.locationMarkerResId()
                    )
                    it.anchor = MapContract.MarkerResolver.locationMarkerAnchor()
                    it.n(naverMap ?: error("naverMap"))
                }
            }
        }
    }

    override fun isDrawingSelected(drawingId: Long): Boolean {
        if (naverMap == null) return false
        infoWindow.r()

        val marker = agentMarkers[drawingId] ?: return false
        infoWindow.setOffsetY(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -6f, context.resources.displayMetrics).roundToInt()
        )
        infoWindow.w(marker)
        return true
    }

    override fun setOnAgentClickListener(handler: ((AgentOrderCountDto?) -> Unit)?) {
        agentSelectedCallback = handler
    }

    override fun d(overlay: Overlay): Boolean {
        infoWindow.r()
        if (overlay !is Marker) return false
        val tag = overlay.tag
        if (tag is AgentTag) {
            // selected
            agentSelectedCallback?.invoke(tag.agent)
            infoWindow.setOffsetY(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -6f, context.resources.displayMetrics).roundToInt()
            )
            infoWindow.w(overlay)
            return true
        }

        pendingSelection = pendingSelection?.copy(selected = false)
        if (tag is OrderTag && tag.markerName != null) {
            if (tag.markerName.isNotEmpty()) {
                infoWindow.setOffsetY(0)
                infoWindow.w(overlay)
            }
            return true
        }
        return false
    }

    override fun g(coord: PointF, point: LatLng) {
        pendingSelection = pendingSelection?.copy(selected = false)
        infoWindow.r()
        agentSelectedCallback?.invoke(null)
    }

    override fun b(reason: Int, animated: Boolean) {
        // 이동 사유가 -2, -1 이면 선택 상태 해제
        if (reason == -2 || reason == -1) {
            pendingSelection = pendingSelection?.copy(selected = false)
        }

        val map = naverMap ?: error("naverMap")
        map.cameraPosition.let { camera ->
            val lat = camera.target.latitude
            if (lat.isNaN()) return@let
            val lng = camera.target.longitude
            if (lng.isNaN()) return@let
            val zoom = camera.zoom
            if (zoom.isNaN()) return@let

            debounceScheduler.value.b(Runnable {
                locationStore.lastPoint = LatLngDto(lat, lng)
                locationStore.lastZoom = zoom
            })
        }
    }

    override fun a(selection: IndoorSelection?) {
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

    private data class OrderComponent(
        val orderId: Long,
        val pickUpMarker: Marker,
        val deliveryMarker: Marker,
        val line: PolylineOverlay
    ) {
        fun removeFromMap() {
            pickUpMarker.n(null)
            deliveryMarker.n(null)
            line.n(null)
        }
    }

    private data class OrderTag(
        val order: OrderDto,
        val taskType: TaskType,
        val markerName: String?
    )

    private data class AgentTag(
        val agent: AgentOrderCountDto,
        @DrawableRes val markerDrawableResId: Int,
    )

    internal class LastLocationStore(context: Context) {
        private val preferences =
            context.getSharedPreferences(NAVER_MAP_PREF, Context.MODE_PRIVATE)
        var lastPoint: LatLngDto?
            get() = preferences.getString(LAST_POINT, null)?.let { latLngJson ->
                try {
                    lastPointAdapter.c(latLngJson)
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
                            value.run { lastPointAdapter.h(this) }
                        )
                    }
                }
            }
        var lastZoom: Double
            get() = preferences.getFloat(LAST_ZOOM, NAVER_DEFAULT_ZOOM.toFloat()).toDouble()
            set(value) {
                preferences.edit {
                    putFloat(LAST_ZOOM, value.toFloat())
                }
            }

        companion object {
            internal val moshi = MoshiFactory.create()
            private val lastPointAdapter by lazy(NaverLatLngProvider)
            private const val NAVER_MAP_PREF = "naver_map_pref"
            private const val LAST_POINT = "last_point"
            private const val LAST_ZOOM = "last_zoom"
            private const val NAVER_DEFAULT_ZOOM = 14.0
        }
    }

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
            n(naverMap ?: error("naverMap"))
        }

        val anchor = MapContract.MarkerResolver.taskMarkerAnchor()
        val aTaskType = TaskType.DELIVERY
        val deliveryMarker = Marker().apply {
            this.position = dest
            this.icon = OverlayImage.a(createIcon(order, aTaskType))
            this.anchor = anchor
            this.n(naverMap ?: error("naverMap"))
            this.tag = OrderTag(
                order,
                aTaskType,
                createName(order, aTaskType)
            )
            this.o(this@AgentListMapNaverImpl)
        }

        val bTaskType = TaskType.PICK_UP
        val pickUpMarker = Marker().apply {
            this.position = origin
            this.icon = OverlayImage.a(createIcon(order, bTaskType))
            this.anchor = anchor
            this.n(naverMap ?: error("naverMap"))
            this.tag = OrderTag(
                order,
                bTaskType,
                createName(order, bTaskType)
            )
            this.o(this@AgentListMapNaverImpl)
        }

        return OrderComponent(
            order.id,
            pickUpMarker,
            deliveryMarker,
            line
        )
    }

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
            this.icon = OverlayImage.a(createIcon(order, TaskType.PICK_UP))
            this.tag = OrderTag(
                order,
                TaskType.PICK_UP,
                createName(order, TaskType.PICK_UP)
            )
        }

        oldComponent.deliveryMarker.apply {
            this.position = dest
            this.icon = OverlayImage.a(createIcon(order, TaskType.DELIVERY))
            this.tag = OrderTag(
                order,
                TaskType.DELIVERY,
                createName(order, TaskType.DELIVERY)
            )
        }

        return oldComponent
    }

    override fun showRoute(points: List<LatLngDto>, animation: Boolean) {
        if (naverMap == null) return

        val coords = points.map { it.toNaverLatLng() }

        if (coords.isEmpty()) return

        val cameraUpdate = if (coords.size == 1) {
            CameraUpdate.withParams(
                com.naver.maps.map.d().apply {
                    m(NAVER_SINGLE_MARKER_ZOOM)
                    g(coords.first())
                }
            )
        } else {
            CameraUpdate.fitBounds(
                LatLngBounds.Builder().apply { e(*coords.toTypedArray()) }
                    .build(), mapPadding.value
            )
        }

        naverMap?.run {
            if (animation) {
                cameraUpdate.g(com.naver.maps.map.b.Easing)
            }
            a0(cameraUpdate)
        }
    }

    override fun clearMarkers() {
        if (naverMap == null) return

        currentLocationMarker?.position?.let {
            naverMap?.a0(
                CameraUpdate.t(it).apply { g(com.naver.maps.map.b.Easing) }
            )
        }
    }

    private fun LatLngDto.toNaverLatLng() = LatLng(latitude, longitude)
    private fun AgentLocationDto.toNaverLatLng() =
        LatLng(latitude, longitude)

    private fun LocationDto?.toNaverLatLng() =
        this?.address?.latLng?.let { LatLng(it.latitude, it.longitude) }

    private fun refreshInfoWindow() {
        if (infoWindow.k() == null) return
        val tag = infoWindow.u()?.tag
        if (tag is AgentTag) {
            infoWindow.r()
            val marker = agentMarkers[tag.agent.agentId] ?: return
            infoWindow.w(marker)
        } else if (tag is OrderTag) {
            infoWindow.r()
            val component = orderComponents[tag.order.id]
                ?: selectedOrderComponent?.takeIf { it.orderId == tag.order.id }
                ?: return
            val marker = when (tag.taskType) {
                TaskType.PICK_UP -> component.pickUpMarker
                TaskType.DELIVERY -> component.deliveryMarker
            }
            infoWindow.w(marker)
        }
    }

    companion object {
        private const val NAVER_MAP_TAG = "naver_map"
        private const val NAVER_SINGLE_MARKER_ZOOM = 14.0
    }

    private class TextInfoWindowAdapter(
        context: Context
    ) : InfoWindow.c(context) {
        private val textView = TextView(context).apply {
            setTextSize(14f)
            setTextColor(ContextCompat.getColor(context, R.color.manager_black))
        }

        override fun c(infoWindow: InfoWindow): View {
            val tag = infoWindow.u()?.tag
            val text = when (tag) {
                is AgentTag -> {
                    d().getString(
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
