/*
 * Wraps a Daum SDK MapView behind the MapView2 interface. The SDK view is built lazily on first
 * use, and SDK callbacks are turned into MapView2 points, markers and zoom ratios, then passed to
 * the registered listener sets. Markers and polylines get integer ids from counters. Each id is
 * stored as the SDK item's tag so callbacks can find the wrapper again through id-keyed maps, and
 * the handle classes look up their current SDK item by id on every call. Adding markers or
 * polylines, zooming and moving the camera need a successful API key result first. A process-wide
 * weak reference tracks the last created instance, and creating a new view releases that one.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import net.daum.mf.map.api.CameraUpdateFactory
import net.daum.mf.map.api.MapPOIItem
import net.daum.mf.map.api.MapPoint
import net.daum.mf.map.api.MapPointBounds
import net.daum.mf.map.api.MapPolyline
import net.daum.mf.map.api.MapView

/**
 * Instances cannot be reused after release: released only ever turns true, so isBusy stays true
 * and clear can succeed at most once.
 */
class MapViewDaumImpl(val context: Context) : MapView2 {

    /**
     * Set once by releaseMapView and never reset; volatile so the unlocked isBusy check sees it
     * from any thread.
     */
    @Volatile
    private var released = false

    /**
     * Runs on the first access to mapView. The lock on MapView2's class object serializes creation
     * across instances, so releasing the previous view and registering this one happen together.
     */
    private val mapViewLazy = lazy {
        synchronized(MapView2::class.java) {
            // Only one Daum map view may be alive at a time, so the previous one is released first.
            currentInstance?.get()?.let { unreleasedMapView ->
                Log.d("MapViewDaumImpl", "has unreleased daum map view. release automatically")
                unreleasedMapView.releaseMapView()
            }
            val mapView = MapView(context)
            mapView.mapType = MapView.MapType.Standard
            mapView.setPOIItemEventListener(poiItemEventListener)
            mapView.setMapViewEventListener(mapViewEventListener)
            mapView.setOpenAPIKeyAuthenticationResultListener(openApiKeyListener)
            // Weak, so an instance that was never cleared can still be collected; clear nulls this
            // only while it still points at this instance.
            currentInstance = WeakReference(this@MapViewDaumImpl)
            // Touches are consumed while interaction is disabled.
            mapView.setOnTouchListener { _, _ ->
                !isReady
            }
            return@lazy mapView
        }
    }

    /**
     * Every access goes through the lazy, so any method that touches mapView, getView included,
     * creates the SDK view if it does not exist yet.
     */
    private val mapView get() = mapViewLazy.value

    /**
     * Used to move authentication results and first result deliveries onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each set is guarded by synchronizing on the set itself. Because they are sets, adding the
     * same listener twice registers it once.
     */
    private val markerListeners = mutableSetOf<MapView2.MarkerListener>()
    private val mapEventListeners = mutableSetOf<MapView2.MapListener>()
    private val authStateListeners = mutableSetOf<MapView2.ResultCallback>()
    private val lifecycleListeners = mutableSetOf<MapView2.MapCallback>()

    /**
     * Id of the marker the SDK last reported as selected or that setVisible selected; cleared on a
     * map tap, on hideInfoWindow and when that marker is removed.
     */
    private var selectedMarkerId: Int? = null

    /**
     * Ids start at 0 and only grow, so this instance never hands out a removed marker's id again;
     * marker and polyline ids come from separate counters and may be equal.
     */
    private val markerIdCounter = AtomicInteger(0)
    private val polylineIdCounter = AtomicInteger(0)

    /**
     * Both marker maps use the same id as key: markerWrappers holds the handle and the caller's
     * tag, and markerItems holds the current SDK item, which the style setter swaps.
     */
    private val markerWrappers = HashMap<Int, MarkerWithTag>()
    private val markerItems = HashMap<Int, MapPOIItem>()
    private val polylineWrappers = HashMap<Int, PolylineWithTag>()
    private val polylineItems = HashMap<Int, MapPolyline>()
    private var touchEnabled: Boolean = true
    /**
     * Stays Loading until the SDK reports an authentication result.
     */
    private var authState: MapView2.Result = MapView2.Result.Loading

    private val poiItemEventListener = object : MapView.POIItemEventListener {
        // The SDK item's tag is the id set in addMarker, so an item not created here finds no
        // wrapper and is ignored. The selection is recorded before listeners run, so
        // getSelectedMarker already returns it inside onMarkerClick.
        override fun onPOIItemSelected(mapView: MapView?, poiItem: MapPOIItem?) {
            val marker = poiItem
                ?.let { markerWrappers[it.tag]?.marker }
                ?: return
            selectedMarkerId = marker.id
            synchronized(markerListeners) {
                for (listener in markerListeners) {
                    listener.onMarkerClick(marker)
                }
            }
        }

        override fun onCalloutBalloonOfPOIItemTouched(
            mapView: MapView?,
            poiItem: MapPOIItem?,
            type: MapPOIItem.CalloutBalloonButtonType?
        ) {
        }

        override fun onCalloutBalloonOfPOIItemTouched(mapView: MapView?, poiItem: MapPOIItem?) {
        }

        // Nothing is reported unless both the marker and the geo coordinate of the new point
        // resolve.
        override fun onDraggablePOIItemMoved(mapView: MapView?, poiItem: MapPOIItem?, mapPoint: MapPoint?) {
            val marker = poiItem
                ?.let { markerWrappers[it.tag]?.marker }
                ?: return
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(markerListeners) {
                for (listener in markerListeners) {
                    listener.onMarkerDrag(
                        marker,
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
        }
    }

    /**
     * Each handler below that receives a point drops the event when the point is null; otherwise
     * it passes the point's latitude and longitude as a MapPoint2 to every map listener.
     */
    private val mapViewEventListener = object : MapView.MapViewEventListener {
        override fun onMapViewInitialized(mapView: MapView?) {
        }

        // The integer level goes through zoomFloatToRatio, so level 7 reaches listeners as 1 -
        // 7/14 = 0.5.
        override fun onMapViewZoomLevelChanged(mapView: MapView?, zoomLevel: Int) {
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onZoomChanged(zoomFloatToRatio(zoomLevel.toFloat()))
                }
            }
        }

        override fun onMapViewCenterPointMoved(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onMapDoubleClick(
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
        }

        override fun onMapViewSingleTapped(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onMapClick(
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
            // A tap on the map clears the selection. The selected marker's SDK item, if it is
            // still in markerItems, is deselected under the instance lock, the same lock the
            // marker handles use.
            synchronized(this@MapViewDaumImpl) {
                selectedMarkerId?.let { id ->
                    markerItems[id]?.let { mapView?.deselectPOIItem(it) }
                }
                selectedMarkerId = null
            }
        }

        override fun onMapViewDragEnded(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onMapDrag(
                        MapView2.MapPoint2(
                            mapPointOnGeo.latitude,
                            mapPointOnGeo.longitude
                        )
                    )
                }
            }
        }

        override fun onMapViewMoveFinished(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onCameraMove(
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
        }

        override fun onMapViewDoubleTapped(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onCameraIdle(
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
        }

        override fun onMapViewLongPressed(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onMapLongClick(
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
        }

        override fun onMapViewDragStarted(mapView: MapView?, mapPoint: MapPoint?) {
            val mapPointOnGeo = mapPoint?.mapPointGeoCoord ?: return
            synchronized(mapEventListeners) {
                for (listener in mapEventListeners) {
                    listener.onCameraStart(
                        MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
                    )
                }
            }
        }
    }

    private val openApiKeyListener = object : MapView.OpenAPIKeyAuthenticationResultListener {
        override fun onDaumMapOpenAPIKeyAuthenticationResult(mapView: MapView?, code: Int, message: String?) {
            // Only code 200 counts as success. Any other code, with the SDK's message, becomes
            // Failed, which keeps isEmpty false and makes the checked operations throw.
            val result = if (code == 200) MapView2.Result.Idle else MapView2.Result.Failed(code, message)
            // The result is applied on the main thread, posted when the callback arrives
            // elsewhere, so authState changes and listener calls happen on one thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(object : Runnable {
                    override fun run() {
                        updateAuthState(result)
                    }
                })
            } else {
                updateAuthState(result)
            }
        }
    }

    // Zoom level 0..14 maps to a ratio of 1..0.
    private fun zoomFloatToRatio(zoomFloat: Float): Double {
        val minZoom = 0
        val maxZoom = 14
        // For example, level 3.5 gives 1 - 3.5/14 = 0.75.
        return 1.toDouble() - (zoomFloat - minZoom.toDouble()) / (maxZoom - minZoom).toDouble()
    }

    /**
     * Inverse of zoomFloatToRatio: ratio 0.25 gives (1 - 0.25) * 14 = 10.5. Ratios outside 0..1
     * give levels outside 0..14, and these are passed on unchanged.
     */
    private fun zoomRatioToFloat(zoomRatio: Double): Float {
        val minZoom = 0.toDouble()
        val maxZoom = 14.toDouble()
        return ((1.toDouble() - zoomRatio) * (maxZoom - minZoom) + minZoom).toFloat()
    }

    /**
     * Returns false without doing anything once the instance is released. The second isBusy check
     * under the lock means two concurrent callers release only once.
     */
    private fun releaseMapView(): Boolean {
        if (isBusy()) {
            return false
        }
        synchronized(this) {
            if (!isBusy()) {
                // Marked released before teardown, so a release from another thread sees isBusy
                // and backs out.
                released = true
                synchronized(lifecycleListeners) {
                    // Lifecycle callbacks run while this instance's lock is held.
                    for (listener in lifecycleListeners) {
                        listener.onMapDestroyed(this)
                    }
                }
                // Detaching from the parent ViewGroup is attempted, but any exception from it is
                // swallowed so that onSurfaceDestroyed still runs.
                try {
                    val mapView = mapView.parent
                    if (mapView is ViewGroup) {
                        mapView.removeView(this.mapView)
                    }
                } catch (ignore: Exception) {
                    // ignore
                }
                mapView.onSurfaceDestroyed()
                synchronized(lifecycleListeners) {
                    for (listener in lifecycleListeners) {
                        listener.onMapReady(this)
                    }
                }
                return true
            } else {
                return false
            }
        }
    }

    /**
     * A result equal to the current one, by Result's own equality, is not delivered again.
     */
    private fun updateAuthState(result: MapView2.Result) {
        if (authState == result) return
        authState = result
        for (listener in authStateListeners) {
            listener.onResult(result)
        }
    }

    override fun getView(): MapView {
        return mapView
    }

    override fun clear() {
        // Only a successful release clears the shared instance reference, and only when it still
        // refers to this instance, so a newer instance's registration is left alone.
        if (releaseMapView()) {
            synchronized(MapViewDaumImpl::class.java) {
                if (currentInstance?.get() === this) {
                    currentInstance = null
                }
            }
        }
    }

    override fun getCenter(): MapView2.MapPoint2 {
        val mapPointOnGeo = mapView.mapCenterPoint.mapPointGeoCoord
        return MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
    }

    /**
     * Synchronized on the instance, the lock that the handles and the tap handler use for
     * markerItems and markerWrappers. Throws IllegalStateException unless the auth result is Idle.
     */
    @Synchronized
    override fun addMarker(markerOptions: MapView2.MarkerOptions): MapView2.Marker2 {
        check(isEmpty) { "MapView not initialized" }
        // The id becomes the SDK item's tag, which is how POI callbacks map back to this marker.
        val markerId = markerIdCounter.getAndIncrement()
        val mapPOIItem = MapPOIItem()
        mapPOIItem.tag = markerId
        mapPOIItem.itemName = markerOptions.name
        mapPOIItem.mapPoint = MapPoint.mapPointWithGeoCoord(
            markerOptions.point.lat,
            markerOptions.point.lng
        )
        mapPOIItem.setCustomImageAutoscale(false)

        val customOption = markerOptions.customMarkerOption
        // Without a custom option the SDK's default marker type is kept. Each image source is set
        // only when present, so a drawable and a resource id may both be applied.
        if (customOption != null) {
            mapPOIItem.markerType = MapPOIItem.MarkerType.CustomImage
            mapPOIItem.selectedMarkerType = MapPOIItem.MarkerType.CustomImage
            customOption.drawable?.let { mapPOIItem.customImageBitmap = drawableToBitmap(it) }
            customOption.selectedDrawable?.let { mapPOIItem.customSelectedImageBitmap = drawableToBitmap(it) }
            customOption.resId?.let { mapPOIItem.customImageResourceId = it }
            customOption.selectedResId?.let { mapPOIItem.customSelectedImageResourceId = it }
            mapPOIItem.setCustomImageAnchor(customOption.anchorRatioX, customOption.anchorRatioY)
        }

        mapPOIItem.showDisclosureButtonOnCalloutBalloon = false
        // The callout balloon shows on touch only for a non-empty name; a null name gives false.
        mapPOIItem.isShowCalloutBalloonOnTouch = markerOptions.name?.isNotEmpty() == true
        mapView.addPOIItem(mapPOIItem)

        // The handle keeps the initial custom option as its style, so a later style assignment is
        // compared against it.
        val marker = MapMarker(markerId, markerOptions.customMarkerOption)
        markerWrappers[markerId] = MarkerWithTag(marker, markerOptions.tag)
        markerItems[markerId] = mapPOIItem
        return marker
    }

    /**
     * Reflects touchEnabled, which setMyLocationEnabled toggles. While it is false, the touch
     * listener installed at creation consumes every touch.
     */
    override val isReady: Boolean
        get() = touchEnabled

    /**
     * True only after an authentication result with code 200. The checked operations use it as
     * their guard.
     */
    override val isEmpty: Boolean
        get() = authState is MapView2.Result.Idle

    override fun setMarkerListener(listener: MapView2.MarkerListener) {
        synchronized(markerListeners) {
            markerListeners.add(listener)
        }
    }

    override fun setMyLocationEnabled(enable: Boolean) {
        touchEnabled = enable
    }

    override fun setZoom(zoom: Double, animate: Boolean) {
        check(isEmpty) { "MapView not initialized" }
        // Ratio 1.0 requests level 0 and 0.0 requests level 14.
        val zoomFloat = zoomRatioToFloat(zoom)
        mapView.setZoomLevelFloat(zoomFloat, animate)
    }

    override fun getZoom(): Double {
        // Reported in the same 0..1 ratio scale that setZoom takes.
        return zoomFloatToRatio(mapView.zoomLevelFloat)
    }

    override fun getResult(): MapView2.Result {
        return authState
    }

    override fun removeMapCallback(callback: MapView2.MapCallback) {
        synchronized(lifecycleListeners) {
            lifecycleListeners.remove(callback)
        }
    }

    override fun moveCamera2(point: MapView2.MapPoint2, animate: Boolean) {
        check(isEmpty) { "MapView not initialized" }
        mapView.setMapCenterPoint(
            MapPoint.mapPointWithGeoCoord(
                point.lat,
                point.lng
            ), animate
        )
    }

    /**
     * The listener gets the current result at once on the main thread, posted if needed, and later
     * changes through updateAuthState. Registering it again adds nothing to the set but still
     * sends the current result again.
     */
    override fun addResultListener(listener: MapView2.ResultCallback) {
        synchronized(authStateListeners) {
            authStateListeners.add(listener)
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(object : Runnable {
                override fun run() {
                    listener.onResult(getResult())
                }
            })
        } else {
            listener.onResult(getResult())
        }
    }

    override fun setMapCallback(callback: MapView2.MapCallback) {
        synchronized(lifecycleListeners) {
            lifecycleListeners.add(callback)
        }

    }

    override fun removeMarkerListener(listener: MapView2.MarkerListener) {
        synchronized(markerListeners) {
            markerListeners.remove(listener)
        }
    }

    /**
     * True from release onwards; releaseMapView uses it to refuse a second release.
     */
    override fun isBusy(): Boolean {
        return released
    }

    /**
     * Same guard and lock as addMarker. The polyline id is set as the SDK polyline's tag and is
     * the key in both polyline maps. Points are added in list order.
     */
    @Synchronized
    override fun addPolyline2(polylineOptions: MapView2.PolylineOptions): MapView2.Polyline {
        check(isEmpty) { "MapView not initialized" }
        val polylineId = polylineIdCounter.getAndIncrement()
        val mapPolyline = MapPolyline()
        mapPolyline.lineColor = polylineOptions.lineColor
        mapPolyline.addPoints(
            polylineOptions.points
                .map { MapPoint.mapPointWithGeoCoord(it.lat, it.lng) }
                .toTypedArray()
        )
        mapPolyline.tag = polylineId
        mapView.addPolyline(mapPolyline)

        val polyline = PolylineHandle(polylineId, polylineOptions.lineColor, polylineOptions.points)
        polylineWrappers[polylineId] = PolylineWithTag(polyline, polylineOptions.tag)
        polylineItems[polylineId] = mapPolyline
        return polyline
    }

    override fun removeMapListener(listener: MapView2.MapListener) {
        synchronized(mapEventListeners) {
            mapEventListeners.remove(listener)
        }
    }

    override fun setMapListener(listener: MapView2.MapListener) {
        synchronized(mapEventListeners) {
            mapEventListeners.add(listener)
        }
    }

    override fun removeResultListener(listener: MapView2.ResultCallback) {
        synchronized(authStateListeners) {
            authStateListeners.remove(listener)
        }
    }

    override fun addPoints(padding: Int, vararg point2: MapView2.MapPoint2) {
        check(isEmpty) { "MapView not initialized" }
        // An empty point list leaves the camera where it is; otherwise the camera is fitted to the
        // bounds of all points with the given padding.
        if (point2.isNotEmpty()) {
            val points = point2.map { MapPoint.mapPointWithGeoCoord(it.lat, it.lng) }
            val bounds = MapPointBounds(points.toTypedArray())
            mapView.moveCamera(CameraUpdateFactory.newMapPointBounds(bounds, padding))
        }
    }

    /**
     * Turns any drawable into a bitmap the marker owns, so recycling it on marker removal or
     * restyle does not touch a bitmap the caller's drawable draws from.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            // a copy: the marker's bitmap is recycled with the marker, the drawable's is shared
            return drawable.bitmap.let { it.copy(it.config, false) }
        }

        // A drawable without an intrinsic size reports zero or a negative value. It is drawn into
        // a 1x1 bitmap, because createBitmap rejects non-positive sizes.
        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        // Setting bounds here changes the bounds of the caller's drawable object as well.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    /**
     * Holds only the id. Every operation resolves the current SDK item or wrapper by id, so the
     * handle keeps working after a restyle swaps the item and throws UnsupportedOperationException
     * once the marker is removed.
     */
    inner class MapMarker(override val id: Int, initialStyle: MapView2.CustomMarkerOption?) : MapView2.Marker2 {

        private fun getActualMarker(): MapPOIItem {
            synchronized(this@MapViewDaumImpl) {
                return markerItems[id] ?: throw UnsupportedOperationException("marker not added to map view")
            }
        }

        private fun getMarkerWrapper(): MarkerWithTag {
            synchronized(this@MapViewDaumImpl) {
                return markerWrappers[id] ?: throw UnsupportedOperationException("marker not added to map view")
            }
        }

        /**
         * The tag lives in the wrapper, not in the handle, so setting it replaces the wrapper with
         * a copy under the instance lock.
         */
        override var tag: Any?
            get() = getMarkerWrapper().tag
            set(value) = synchronized(this@MapViewDaumImpl) {
                val wrapper = getMarkerWrapper()
                markerWrappers[id] = wrapper.copy(tag = value)
            }

        /**
         * Reads and writes go to the SDK item currently stored for this id, converting between geo
         * coordinates and MapPoint.
         */
        override var position: MapView2.MapPoint2
            set(point) {
                getActualMarker().apply {
                    mapPoint = MapPoint.mapPointWithGeoCoord(point.lat, point.lng)
                }
            }
            get() {
                val mapPointOnGeo = getActualMarker().mapPoint.mapPointGeoCoord
                return MapView2.MapPoint2(mapPointOnGeo.latitude, mapPointOnGeo.longitude)
            }

        /**
         * Selects this marker's item in the SDK and records it as selected, so a map tap or
         * hideInfoWindow can deselect it later.
         */
        override fun setVisible(visible: Boolean) {
            synchronized(this@MapViewDaumImpl) {
                val mapPOIItem = getActualMarker()
                mapView.selectPOIItem(mapPOIItem, visible)
                selectedMarkerId = this@MapMarker.id
            }
        }

        /**
         * Changes the item in place with the same callout rule as addMarker: a balloon on touch
         * only for a non-empty title.
         */
        override fun setTitle(title: String?) {
            getActualMarker().apply {
                itemName = title
                isShowCalloutBalloonOnTouch = title?.isNotEmpty() == true
            }
        }

        override var style: MapView2.CustomMarkerOption? = initialStyle
            set(icon) {
            // Only an unequal style causes a rebuild. The backing field changes before the lock is
            // taken.
            if (field != icon) {
                field = icon
                synchronized(this@MapViewDaumImpl) {
                    // The Daum SDK cannot change a marker's image in place, so the marker is replaced.
                    val currMapPOIItem = getActualMarker()
                    mapView.removePOIItem(currMapPOIItem)
                    // The old bitmaps are recycled after removal; drawableToBitmap made them as
                    // the marker's own bitmaps.
                    currMapPOIItem.customImageBitmap?.recycle()
                    currMapPOIItem.customSelectedImageBitmap?.recycle()
                    val newMapPOIItem = MapPOIItem().apply {
                        // The tag, and so the id, stays the same, which keeps POI callbacks and
                        // markerItems pointing at this handle.
                        tag = currMapPOIItem.tag
                        itemName = currMapPOIItem.itemName
                        val pointOnGeo = currMapPOIItem.mapPoint.mapPointGeoCoord
                        mapPoint = MapPoint.mapPointWithGeoCoord(pointOnGeo.latitude, pointOnGeo.longitude)
                        setCustomImageAutoscale(false)
                        // A null style leaves the new item with the SDK's default marker type.
                        icon?.let { customOption ->
                            markerType = MapPOIItem.MarkerType.CustomImage
                            selectedMarkerType = MapPOIItem.MarkerType.CustomImage
                            customOption.drawable?.let { customImageBitmap = drawableToBitmap(it) }
                            customOption.selectedDrawable?.let { customSelectedImageBitmap = drawableToBitmap(it) }
                            customOption.resId?.let { customImageResourceId = it }
                            customOption.selectedResId?.let { customSelectedImageResourceId = it }
                            setCustomImageAnchor(customOption.anchorRatioX, customOption.anchorRatioY)
                        }
                        showDisclosureButtonOnCalloutBalloon = false
                        isShowCalloutBalloonOnTouch = currMapPOIItem.isShowCalloutBalloonOnTouch
                    }
                    mapView.addPOIItem(newMapPOIItem)
                    markerItems[id] = newMapPOIItem
                    // The selection moves to the new item when this marker was the selected one.
                    if (selectedMarkerId == this@MapMarker.id) {
                        mapView.selectPOIItem(newMapPOIItem, false)
                    }
                }
            }
        }

        /**
         * Does nothing unless this marker is the recorded selection.
         */
        override fun hideInfoWindow() {
            synchronized(this@MapViewDaumImpl) {
                if (getSelectedMarker()?.id == this@MapMarker.id) {
                    getActualMarker().apply {
                        mapView.deselectPOIItem(this)
                    }
                    selectedMarkerId = null
                }
            }
        }

        /**
         * A second call finds no entries and changes nothing. The selection is cleared only if
         * this marker held it.
         */
        override fun remove() {
            synchronized(this@MapViewDaumImpl) {
                markerWrappers.remove(id)
                markerItems.remove(id)?.let {
                    mapView.removePOIItem(it)
                    it.customImageBitmap?.recycle()
                    it.customSelectedImageBitmap?.recycle()
                    if (selectedMarkerId == this@MapMarker.id) {
                        selectedMarkerId = null
                    }
                }
            }
        }
    }

    /**
     * Holds only the id. remove deletes the SDK polyline by id and, like marker removal, does
     * nothing on a second call.
     */
    inner class PolylineHandle(
        val id: Int,
        lineColor: Int,
        points: List<MapView2.MapPoint2>
    ) : MapView2.Polyline {

        override fun remove() {
            synchronized(this@MapViewDaumImpl) {
                polylineWrappers.remove(id)
                polylineItems.remove(id)?.let {
                    mapView.removePolyline(it)
                }
            }
        }
    }

    /**
     * Pairs a handle with the caller's tag. Tag changes replace the instance with a copy instead
     * of changing it.
     */
    private data class MarkerWithTag(
        val marker: MapView2.Marker2?,
        val tag: Any? = null
    )

    private data class PolylineWithTag(
        val polyline: MapView2.Polyline?,
        val tag: Any? = null
    )

    /**
     * Resolves the recorded selected id to its handle; returns null when nothing is selected or
     * that marker was removed.
     */
    fun getSelectedMarker(): MapView2.Marker2? {
        val selectedMarkerId = selectedMarkerId ?: return null
        return markerWrappers[selectedMarkerId]?.marker
    }

    companion object {
        /**
         * Weak reference to the instance that last created its SDK view. Creation reads it to
         * release that view first, and clear resets it.
         */
        @Volatile
        private var currentInstance: WeakReference<MapViewDaumImpl>? = null
    }
}
