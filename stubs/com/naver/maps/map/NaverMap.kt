// Stand-in for the Naver Map SDK (com.naver.maps:map-sdk, not served here): the map, its fragment, options, SDK entry
// and camera classes, with only the members the map screens call. Nothing is rendered: the map keeps its overlays,
// camera position, padding and listeners in memory (overlays, moveCamera), and MapFragment hands out its map on the
// main looper as the real one does once it is ready.
package com.naver.maps.map

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.indoor.IndoorSelection
import com.naver.maps.map.indoor.IndoorView
import com.naver.maps.map.overlay.Overlay

class NaverMap internal constructor(cameraPosition: CameraPosition?) {
    enum class MapType { Basic }

    fun interface OnMapClickListener { fun onMapClick(point: PointF, coord: LatLng) }
    fun interface OnCameraChangeListener { fun onCameraChange(reason: Int, animated: Boolean) }
    fun interface OnIndoorSelectionChangeListener { fun onIndoorSelectionChange(selection: IndoorSelection?) }

    val overlays = mutableListOf<Overlay>()
    var cameraPosition: CameraPosition = cameraPosition ?: CameraPosition(LatLng(37.5666, 126.9784), 14.0)
        private set
    val contentPadding = IntArray(4)
    var onMapClickListener: OnMapClickListener? = null
        private set
    private val cameraChangeListeners = mutableListOf<OnCameraChangeListener>()
    private val indoorSelectionListeners = mutableListOf<OnIndoorSelectionChangeListener>()
    var locationTrackingMode: LocationTrackingMode = LocationTrackingMode.None
    var indoorFocus: IndoorView? = null
        private set

    fun setOnMapClickListener(listener: OnMapClickListener?) { onMapClickListener = listener }
    fun addOnCameraChangeListener(listener: OnCameraChangeListener) { cameraChangeListeners.add(listener) }
    fun addOnIndoorSelectionChangeListener(listener: OnIndoorSelectionChangeListener) { indoorSelectionListeners.add(listener) }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        contentPadding[0] = left; contentPadding[1] = top; contentPadding[2] = right; contentPadding[3] = bottom
    }

    fun setIndoorFocus(indoorView: IndoorView?) { indoorFocus = indoorView }

    /**
     * The position changes at once even when an animation is set, where the real map moves there
     * over time.
     */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target ?: cameraPosition.target, update.zoom ?: cameraPosition.zoom)
        cameraChangeListeners.toList().forEach { it.onCameraChange(CameraUpdate.REASON_DEVELOPER, update.animation != null) }
    }
}

enum class LocationTrackingMode { None }

fun interface OnMapReadyCallback { fun onMapReady(naverMap: NaverMap) }

class CameraPosition(val target: LatLng, val zoom: Double)

enum class CameraAnimation { Easing }

class CameraUpdateParams {
    internal var target: LatLng? = null
    internal var zoom: Double? = null
    fun scrollTo(target: LatLng): CameraUpdateParams = apply { this.target = target }
    fun zoomTo(zoom: Double): CameraUpdateParams = apply { this.zoom = zoom }
}

class CameraUpdate private constructor(internal val target: LatLng?, internal val zoom: Double?) {
    internal var animation: CameraAnimation? = null

    fun animate(animation: CameraAnimation): CameraUpdate = apply { this.animation = animation }

    companion object {
        const val REASON_DEVELOPER = 0
        @JvmStatic fun withParams(params: CameraUpdateParams) = CameraUpdate(params.target, params.zoom)
        @JvmStatic fun scrollTo(target: LatLng) = CameraUpdate(target, null)
        /**
         * Centres on the middle of the bounds and keeps the current zoom, ignoring padding; the
         * real update picks the zoom that fits the bounds within that padding.
         */
        @JvmStatic fun fitBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds.center, null)
    }
}

class NaverMapOptions {
    internal var camera: CameraPosition? = null
    fun camera(camera: CameraPosition?) = apply { this.camera = camera }
    /**
     * From here down each option is ignored and only the camera is kept, while the real map
     * applies them.
     */
    fun mapType(mapType: NaverMap.MapType) = this
    fun indoorEnabled(enabled: Boolean) = this
    fun zoomGesturesEnabled(enabled: Boolean) = this
    fun compassEnabled(enabled: Boolean) = this
    fun scaleBarEnabled(enabled: Boolean) = this
    fun zoomControlEnabled(enabled: Boolean) = this
    fun indoorLevelPickerEnabled(enabled: Boolean) = this
    fun locationButtonEnabled(enabled: Boolean) = this
    fun tiltGesturesEnabled(enabled: Boolean) = this
    fun rotateGesturesEnabled(enabled: Boolean) = this
    fun buildingHeight(height: Float) = this
    fun enabledLayerGroups(vararg groups: String) = this
}

class MapFragment : Fragment() {
    private var options: NaverMapOptions? = null
    /** The map once asked for (getMapAsync); what a test reads the overlays and camera of. */
    var naverMap: NaverMap? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = naverMap ?: NaverMap(options?.camera).also { naverMap = it }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    companion object {
        @JvmStatic
        fun newInstance(options: NaverMapOptions?): MapFragment = MapFragment().also { it.options = options }
    }
}

class NaverMapSdk private constructor() {
    class AuthFailedException(val errorCode: String, message: String?) : Exception(message)

    fun interface OnAuthFailedListener { fun onAuthFailed(exception: AuthFailedException) }

    var onAuthFailedListener: OnAuthFailedListener? = null
        private set

    /**
     * The listener is only stored and never called here; the real SDK calls it when authentication
     * fails.
     */
    fun setOnAuthFailedListener(listener: OnAuthFailedListener?) { onAuthFailedListener = listener }

    companion object {
        private val instance = NaverMapSdk()
        @JvmStatic fun getInstance(context: Context): NaverMapSdk = instance
    }
}
