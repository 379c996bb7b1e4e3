/*
 * Keeps a stable FrameLayout and a set of marker, polyline and camera wrappers in front of an
 * inner MapView2 that can be created again and replaced. ensureMapView builds the inner view when
 * there is none or when it reports busy. It wires proxy listeners into that view, and when the
 * view reports an Idle result, applyStateTo replays the cached zoom, center, markers, polylines
 * and queued actions onto it. While the inner view's isEmpty is false, calls are cached instead of
 * forwarded. Inner events fan out to caller listener sets, each guarded by its own lock, and
 * marker events are mapped back to wrappers by id. Most map operations throw unless they run on
 * the main thread.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callers hold the container view and the wrapper objects, never the inner view's own handles, so
 * replacing the inner view does not affect their references.
 */
open class DaumMapHolder(private val context: Context) : MapView2 {

    private val container = FrameLayout(context)
    /**
     * Keyed by wrapper id; this map is what applyStateTo replays. Entries leave only through
     * MarkerWrapper.remove.
     */
    private val markers = hashMapOf<Int, MarkerWrapper>()
    private val polylines = hashMapOf<Int, PolylineWrapper>()
    /**
     * Cached camera, null until known; written when setZoom or moveCamera2 cannot forward, on zoom
     * change or double click, and when an inner view is destroyed.
     */
    private var center: MapView2.MapPoint2? = null
    private var zoomLevel: Double? = null
    private var mapView: MapView2? = null
    /**
     * Last value given to setMyLocationEnabled, default true; isReady falls back to it when there
     * is no inner view.
     */
    private var userTracking: Boolean = true
    private var selectedId: Int? = null
    open val selectedMarker: MapView2.Marker2?
        get() = selectedId?.let { markers[it] }
    private val mainHandler = Handler(Looper.getMainLooper())

    // Stores the new selection and notifies the previously selected marker.
    private fun selectMarker(newId: Int?) {
        // selectedId must be replaced before the old marker's hideInfoWindow runs, because that
        // method calls selectMarker(null) while it still sees itself selected. Selecting the id
        // that is already selected, e.g. 5 again, ends with hideInfoWindow on 5 clearing
        // selectedId to null.
        val oldId = selectedId
        selectedId = newId
        oldId?.let { markers[it]?.hideInfoWindow() }
    }

    private fun checkMainThread() {
        // Any caller off the main looper gets an exception rather than a silent skip.
        if (Looper.myLooper() != Looper.getMainLooper())
            throw IllegalStateException("this method should be called on main thread.")
    }

    /**
     * Ids start at 0 and rise by one per holder. attachTo passes them into MarkerOptions, and the
     * click proxy maps an inner marker's Int tag back through markers.
     */
    private val markerIdCounter = AtomicInteger(0)
    private val polylineIdCounter = AtomicInteger(0)

    // Returns the current map view, or creates a new one when none exists or the current one is destroyed.
    private fun ensureMapView(): MapView2 {
        checkMainThread()
        return mapView.let {
            // A fresh inner view is built when none exists or the current one reports isBusy.
            if (it == null || it.isBusy()) {
                // Dropping the handles keeps attachTo from calling remove on handles that belong
                // to the discarded view.
                markers.forEach { marker -> marker.value.clearHandle() }
                polylines.forEach { polyline -> polyline.value.clearHandle() }
                MapView2.create(context).also { newView ->
                    newView.setMyLocationEnabled(it?.isReady ?: userTracking)
                    newView.setMarkerListener(markerClickProxy)
                    newView.setMapListener(cameraProxy)
                    newView.setMapCallback(readyProxy)
                    newView.addResultListener(mapEventProxy)
                    // State is not pushed at creation; it is replayed only when the new view
                    // reports Idle, so markers and actions added in the meantime are included.
                    newView.addResultListener(object : MapView2.ResultCallback {
                        override fun onResult(result: MapView2.Result) {
                            if (result is MapView2.Result.Idle)
                                applyStateTo(newView)
                        }
                    })
                    // The inner view fills the holder's container, which is what getView returns
                    // to callers.
                    getView().addView(
                        newView.getView(),
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    mapView = newView
                }
            } else
                it
        }
    }

    private fun applyStateTo(mapView: MapView2) {
        checkMainThread()
        // Requires isEmpty to be true on the target view and throws otherwise.
        if (!mapView.isEmpty) throw IllegalStateException("MapView not initialized")
        // Restored camera values are applied without animation.
        zoomLevel?.run { mapView.setZoom(this, false) }
        center?.run { mapView.moveCamera2(this, false) }
        markers.forEach { it.value.attachTo(mapView) }
        polylines.forEach { it.value.attachTo(mapView) }
        // Queued actions run in insertion order, after all markers and polylines are attached, and
        // are then discarded.
        pendingActions.forEach { it.value() }
        pendingActions.clear()
    }

    /**
     * Creates the inner view up front; without this call, the first map operation creates it
     * lazily.
     */
    fun initialize() {
        ensureMapView()
    }

    private val markerClickListeners = mutableSetOf<MapView2.MarkerListener>()

    override fun getView(): FrameLayout = container

    private var destroyed = false

    override fun clear() {
        // Double-checked: the second test under the lock ensures only one caller sets destroyed
        // and clears the inner view. From then on isBusy on this holder returns true.
        if (destroyed) return
        synchronized(this) {
            if (destroyed) return
            destroyed = true
            mapView?.clear()
        }
    }

    override fun getCenter(): MapView2.MapPoint2 {
        checkMainThread()
        // Asks the inner view only when its isEmpty is true, otherwise uses the cached center, and
        // throws when neither exists.
        return mapView?.let { if (it.isEmpty) it.getCenter() else null } ?: center ?: throw IllegalStateException("actual map view never initialized")
    }

    override fun addMarker(marker: MapView2.MarkerOptions): MapView2.Marker2 {
        checkMainThread()
        // A missing name becomes "" and a missing style becomes a default CustomMarkerOption.
        return MarkerWrapper(markerIdCounter.getAndIncrement(), marker.name ?: "", marker.point, marker.customMarkerOption ?: MapView2.CustomMarkerOption(), marker.tag).also { markerWrapper ->
            markers[markerWrapper.id] = markerWrapper
            // Attaches immediately only if the inner view's isEmpty is true; otherwise the
            // Idle-triggered applyStateTo attaches it from markers.
            ensureMapView().let { newView ->
                if (newView.isEmpty) markerWrapper.attachTo(newView)
            }
        }
    }

    override fun setMarkerListener(listener: MapView2.MarkerListener) {
        // Listener registration has no main-thread check; the set's own lock guards it.
        synchronized(markerClickListeners) { markerClickListeners.add(listener) }
    }

    override fun removeMarkerListener(listener: MapView2.MarkerListener) {
        synchronized(markerClickListeners) { markerClickListeners.remove(listener) }
    }

    override fun setZoom(zoom: Double, animated: Boolean) {
        checkMainThread()
        // A forwarded zoom is not written to zoomLevel here; cameraProxy.onZoomChanged records it
        // if the inner view reports the change.
        ensureMapView().let { newView ->
            if (newView.isEmpty)
                newView.setZoom(zoom, animated)
            else
                zoomLevel = zoom
        }
    }

    override fun removeMapCallback(callback: MapView2.MapCallback) {
        synchronized(readyListeners) {
            readyListeners.remove(callback)
        }
    }

    override fun moveCamera2(point: MapView2.MapPoint2, animated: Boolean) {
        checkMainThread()
        // A forwarded move is not cached, so center only changes later on double click or destroy.
        ensureMapView().let { newView ->
            if (newView.isEmpty)
                newView.moveCamera2(point, animated)
            else
                center = point
        }
    }

    override fun setMapListener(event: MapView2.MapListener) {
        synchronized(cameraListeners) { cameraListeners.add(event) }
    }

    override fun removeMapListener(event: MapView2.MapListener) {
        synchronized(cameraListeners) { cameraListeners.remove(event) }
    }

    private val markerClickProxy = object : MapView2.MarkerListener {
        override fun onMarkerClick(marker: MapView2.Marker2) {
            // Ignores inner markers whose tag is not an Int or whose wrapper has been removed.
            val customMarker = markers[(marker.tag as? Int) ?: return] ?: return
            // Selection is updated before the fan-out, and listeners receive the wrapper, not the
            // inner marker.
            selectMarker(customMarker.id)
            synchronized(markerClickListeners) {
                markerClickListeners.forEach { it.onMarkerClick(customMarker) }
            }
        }

        override fun onMarkerDrag(marker: MapView2.Marker2, point: MapView2.MapPoint2) {
            val customMarker = markers[(marker.tag as? Int) ?: return] ?: return
            synchronized(markerClickListeners) {
                markerClickListeners.forEach { it.onMarkerDrag(customMarker, point) }
            }
        }
    }

    override fun removeResultListener(listener: MapView2.ResultCallback) {
        synchronized(mapEventListeners) {
            mapEventListeners.remove(listener)
        }
    }

    /**
     * LinkedHashMap, so applyStateTo runs actions in insertion order; an existing key keeps its
     * original position.
     */
    private val pendingActions = linkedMapOf<Int, () -> Unit>()

    override fun addPoints(value: Int, vararg points: MapView2.MapPoint2) {
        checkMainThread()
        // Queued under the fixed key 1, so only the last addPoints call made before Idle survives.
        // The queued lambda calls addPoints again, which checks isEmpty once more.
        ensureMapView().let { newView ->
            if (newView.isEmpty) newView.addPoints(value, *points)
            else pendingActions[1] = { addPoints(value, *points) }
        }
    }

    override val isReady: Boolean
        get() = mapView?.isReady ?: userTracking

    override fun setMyLocationEnabled(enabled: Boolean) {
        userTracking = enabled
        mapView?.setMyLocationEnabled(enabled)
    }

    /**
     * Returns -1.0 when there is neither an inner view nor a cached zoom.
     */
    override fun getZoom(): Double =
        mapView?.getZoom() ?: zoomLevel ?: -1.0

    /**
     * Always reports Loading, whatever the inner view's state.
     */
    override fun getResult(): MapView2.Result = MapView2.Result.Loading

    /**
     * True only after clear has run.
     */
    override fun isBusy() = destroyed

    override val isEmpty: Boolean
        get() = mapView?.isEmpty ?: false

    private val cameraProxy = object : MapView2.MapListener {
        override fun onMapClick(point: MapView2.MapPoint2) = synchronized(cameraListeners) { cameraListeners.forEach { it.onMapClick(point) } }
        override fun onMapLongClick(point: MapView2.MapPoint2) = synchronized(cameraListeners) { cameraListeners.forEach { it.onMapLongClick(point) } }
        override fun onCameraMove(point: MapView2.MapPoint2) = synchronized(cameraListeners) { cameraListeners.forEach { it.onCameraMove(point) } }
        override fun onCameraIdle(point: MapView2.MapPoint2) = synchronized(cameraListeners) { cameraListeners.forEach { it.onCameraIdle(point) } }
        override fun onCameraStart(point: MapView2.MapPoint2) = synchronized(cameraListeners) { cameraListeners.forEach { it.onCameraStart(point) } }
        // Caching the zoom lets applyStateTo restore it on a replacement view.
        override fun onZoomChanged(zoom: Double) {
            zoomLevel = zoom
            synchronized(cameraListeners) { cameraListeners.forEach { it.onZoomChanged(zoom) } }
        }

        override fun onMapDoubleClick(point: MapView2.MapPoint2) {
            // Double click is the only event that updates the cached center.
            center = point
            synchronized(cameraListeners) { cameraListeners.forEach { it.onMapDoubleClick(point) } }
        }

        override fun onMapDrag(point: MapView2.MapPoint2) {
            synchronized(cameraListeners) { cameraListeners.forEach { it.onMapDrag(point) } }
        }
    }

    private val cameraListeners = mutableSetOf<MapView2.MapListener>()

    private val mapEventProxy = object : MapView2.ResultCallback {
        override fun onResult(result: MapView2.Result) {
            synchronized(mapEventListeners) { mapEventListeners.forEach { it.onResult(result) } }
        }
    }

    private val mapEventListeners = mutableSetOf<MapView2.ResultCallback>()

    override fun addResultListener(listener: MapView2.ResultCallback) {
        synchronized(mapEventListeners) { mapEventListeners.add(listener) }
        // Every new listener immediately receives getResult, which is always Loading, on the main
        // thread; it is posted there when registration happens elsewhere.
        if (Looper.myLooper() != Looper.getMainLooper())
            mainHandler.post { listener.onResult(getResult()) }
        else listener.onResult(getResult())
    }

    private val readyProxy = object : MapView2.MapCallback {
        override fun onMapReady(mapView: MapView2) {
            // The ready view is detached from all proxies and its view is removed from the
            // container before caller callbacks run.
            mapView.removeMapCallback(this)
            mapView.removeMarkerListener(markerClickProxy)
            mapView.removeMapListener(cameraProxy)
            mapView.removeResultListener(mapEventProxy)
            getView().removeView(mapView.getView())
            synchronized(readyListeners) { readyListeners.forEach { it.onMapReady(mapView) } }
        }

        override fun onMapDestroyed(mapView: MapView2) {
            // Camera is snapshotted only when the dying view's isEmpty is true, so a replacement
            // view can restore it.
            if (mapView.isEmpty) {
                zoomLevel = mapView.getZoom()
                center = mapView.getCenter()
            }
            synchronized(readyListeners) { readyListeners.forEach { it.onMapDestroyed(mapView) } }
        }
    }

    private val readyListeners = mutableSetOf<MapView2.MapCallback>()

    override fun setMapCallback(callback: MapView2.MapCallback) {
        synchronized(readyListeners) {
            readyListeners.add(callback)
        }
    }

    override fun addPolyline2(polyline: MapView2.PolylineOptions): MapView2.Polyline {
        checkMainThread()
        return PolylineWrapper(polylineIdCounter.getAndIncrement(), polyline.tag, polyline.points, polyline.lineColor).also { polylineWrapper ->
            polylines[polylineWrapper.id] = polylineWrapper
            ensureMapView().let { newView ->
                if (newView.isEmpty) polylineWrapper.attachTo(newView)
            }
        }
    }

    inner class MarkerWrapper(
        override val id: Int,
        name: String,
        point: MapView2.MapPoint2,
        option: MapView2.CustomMarkerOption,
        override var tag: Any?
    ) : MapView2.Marker2 {

        /**
         * Handle from the current inner view; null before attaching, after clearHandle and after
         * remove.
         */
        internal var markerHandle: MapView2.Marker2? = null

        fun clearHandle() {
            markerHandle = null
        }

        override fun setVisible(isVisible: Boolean) {
            // Making a marker visible or invisible also makes it the selected one.
            selectMarker(id)
            markerHandle?.setVisible(isVisible)
        }

        override var style: MapView2.CustomMarkerOption?
            get() = option
            set(style) {
                // A null style is ignored and the previous option stays.
                option = style ?: return
            }

        fun attachTo(mapView: MapView2) {
            // The old handle is removed first so re-attaching to the same view does not duplicate
            // the marker. A selected marker is added hidden.
            markerHandle?.remove()
            markerHandle = mapView.addMarker(MapView2.MarkerOptions(point, name, option, id)).also {
                if (isSelected()) it.setVisible(false)
            }
        }

        override fun setTitle(title: String?) {
            // A null title is stored as "".
            name = title ?: ""
        }

        private val nameDelegate = StringPropertyObserver(name, name, this)
        var name: String by nameDelegate

        var option: MapView2.CustomMarkerOption by ItemPropertyObserver(option, option, this)
        private var removed = false
        /**
         * Idempotent through removed. Taking the id out of markers stops applyStateTo from
         * re-adding the marker to later views.
         */
        override fun remove() {
            if (removed) return
            markerHandle?.remove()
            markerHandle = null
            markers.remove(id)
            removed = true
        }

        override var position: MapView2.MapPoint2
            get() = point
            set(value) {
                point = value
            }

        private val pointDelegate = ObjectPropertyObserver(point, point, this)

        var point: MapView2.MapPoint2 by pointDelegate

        fun isSelected(): Boolean = selectedId == id

        override fun hideInfoWindow() {
            // When this marker is selected, selectMarker(null) clears selectedId and then calls
            // this method again. That second call sees no selection and only hides the handle, so
            // the handle's hideInfoWindow runs twice.
            if (selectedId == id) selectMarker(null)
            markerHandle?.hideInfoWindow()
        }

    }

    inner class PolylineWrapper(
        val id: Int,
        var tag: Any?,
        val points: List<MapView2.MapPoint2>,
        val zIndex: Int
    ) : MapView2.Polyline {

        private var polylineHandle: MapView2.Polyline? = null
        fun clearHandle() {
            polylineHandle = null
        }

        fun attachTo(mapView: MapView2) {
            polylineHandle?.remove()
            polylineHandle = mapView.addPolyline2(MapView2.PolylineOptions(points, zIndex, id))
        }

        private var removed = false
        /**
         * Idempotent like MarkerWrapper.remove; leaving polylines keeps applyStateTo from
         * re-adding this line.
         */
        override fun remove() {
            if (removed) return
            polylineHandle?.remove()
            polylineHandle = null
            polylines.remove(id)
            removed = true
        }

    }
}
