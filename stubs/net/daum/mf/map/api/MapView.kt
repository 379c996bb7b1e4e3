// Stand-in for the Daum (Kakao) map SDK net.daum.mf.map.api (a jar with native code, not served by any registry): the
// view, markers (POI items), polylines and camera classes with only the members MapViewDaumImpl calls. Nothing is
// rendered: the view keeps its POI items, polylines, centre, zoom and listeners in memory, reports the API key as
// accepted (200) on the main looper, and touchPOIItem() reports a tap on a marker as the real view would.
package net.daum.mf.map.api

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class MapPoint private constructor(val mapPointGeoCoord: GeoCoordinate) {
    class GeoCoordinate(@JvmField val latitude: Double, @JvmField val longitude: Double)

    companion object {
        @JvmStatic fun mapPointWithGeoCoord(latitude: Double, longitude: Double) = MapPoint(GeoCoordinate(latitude, longitude))
    }
}

class MapPointBounds(val points: Array<MapPoint>)

class CameraUpdate internal constructor(internal val bounds: MapPointBounds)

object CameraUpdateFactory {
    @JvmStatic fun newMapPointBounds(bounds: MapPointBounds, padding: Int) = CameraUpdate(bounds)
}

class MapPOIItem {
    enum class MarkerType { BluePin, CustomImage }
    enum class CalloutBalloonButtonType { MainButton, LeftSideButton, RightSideButton }

    var tag: Int = 0
    var itemName: String? = null
    var mapPoint: MapPoint = MapPoint.mapPointWithGeoCoord(0.0, 0.0)
    var markerType: MarkerType = MarkerType.BluePin
    var selectedMarkerType: MarkerType = MarkerType.BluePin
    var customImageBitmap: Bitmap? = null
    var customSelectedImageBitmap: Bitmap? = null
    var customImageResourceId: Int = 0
    var customSelectedImageResourceId: Int = 0
    var showDisclosureButtonOnCalloutBalloon: Boolean = true
    var isShowCalloutBalloonOnTouch: Boolean = true

    /**
     * Both setters do nothing here; the real item scales its image and sets the anchor point.
     */
    fun setCustomImageAutoscale(autoscale: Boolean) {}
    fun setCustomImageAnchor(x: Float, y: Float) {}
}

class MapPolyline {
    var tag: Int = 0
    var lineColor: Int = 0
    val mapPoints = mutableListOf<MapPoint>()
    fun addPoints(points: Array<MapPoint>) { mapPoints.addAll(points) }
}

class MapView(context: Context) : FrameLayout(context) {
    enum class MapType { Standard }

    interface POIItemEventListener {
        fun onPOIItemSelected(mapView: MapView?, poiItem: MapPOIItem?)
        fun onCalloutBalloonOfPOIItemTouched(mapView: MapView?, poiItem: MapPOIItem?)
        fun onCalloutBalloonOfPOIItemTouched(mapView: MapView?, poiItem: MapPOIItem?, type: MapPOIItem.CalloutBalloonButtonType?)
        fun onDraggablePOIItemMoved(mapView: MapView?, poiItem: MapPOIItem?, mapPoint: MapPoint?)
    }

    interface MapViewEventListener {
        fun onMapViewInitialized(mapView: MapView?)
        fun onMapViewCenterPointMoved(mapView: MapView?, mapPoint: MapPoint?)
        fun onMapViewZoomLevelChanged(mapView: MapView?, zoomLevel: Int)
        fun onMapViewSingleTapped(mapView: MapView?, mapPoint: MapPoint?)
        fun onMapViewDoubleTapped(mapView: MapView?, mapPoint: MapPoint?)
        fun onMapViewLongPressed(mapView: MapView?, mapPoint: MapPoint?)
        fun onMapViewDragStarted(mapView: MapView?, mapPoint: MapPoint?)
        fun onMapViewDragEnded(mapView: MapView?, mapPoint: MapPoint?)
        fun onMapViewMoveFinished(mapView: MapView?, mapPoint: MapPoint?)
    }

    interface OpenAPIKeyAuthenticationResultListener {
        fun onDaumMapOpenAPIKeyAuthenticationResult(mapView: MapView?, code: Int, message: String?)
    }

    var mapType: MapType = MapType.Standard
    val poiItems = mutableListOf<MapPOIItem>()
    val polylines = mutableListOf<MapPolyline>()
    var mapCenterPoint: MapPoint = MapPoint.mapPointWithGeoCoord(37.5666, 126.9784)
        private set
    var zoomLevelFloat: Float = 3f
        private set
    var selectedPOIItem: MapPOIItem? = null
        private set
    private var poiItemEventListener: POIItemEventListener? = null
    private var mapViewEventListener: MapViewEventListener? = null

    fun setPOIItemEventListener(listener: POIItemEventListener?) { poiItemEventListener = listener }
    /**
     * onMapViewInitialized is never called by this stub, unlike the real view, which calls it once
     * the map is ready.
     */
    fun setMapViewEventListener(listener: MapViewEventListener?) { mapViewEventListener = listener }

    /**
     * Reports success (200) for any key without checking it; the real view verifies the key and
     * can report failure.
     */
    fun setOpenAPIKeyAuthenticationResultListener(listener: OpenAPIKeyAuthenticationResultListener?) {
        Handler(Looper.getMainLooper()).post { listener?.onDaumMapOpenAPIKeyAuthenticationResult(this, 200, "OK") }
    }

    fun addPOIItem(item: MapPOIItem) { poiItems.add(item) }
    fun removePOIItem(item: MapPOIItem) { poiItems.remove(item); if (selectedPOIItem === item) selectedPOIItem = null }
    fun selectPOIItem(item: MapPOIItem, animated: Boolean) { selectedPOIItem = item }
    fun deselectPOIItem(item: MapPOIItem) { if (selectedPOIItem === item) selectedPOIItem = null }
    fun addPolyline(polyline: MapPolyline) { polylines.add(polyline) }
    fun removePolyline(polyline: MapPolyline) { polylines.remove(polyline) }

    fun setZoomLevelFloat(zoomLevel: Float, animated: Boolean) {
        zoomLevelFloat = zoomLevel
        mapViewEventListener?.onMapViewZoomLevelChanged(this, zoomLevel.toInt())
    }

    fun setMapCenterPoint(point: MapPoint, animated: Boolean) {
        mapCenterPoint = point
        mapViewEventListener?.onMapViewCenterPointMoved(this, point)
    }

    /**
     * Centres on the mean of the points, keeping the zoom and ignoring the padding, where the real
     * view zooms to fit the bounds; for example, points at latitude 37.0 and 38.0 put the centre
     * at 37.5.
     */
    fun moveCamera(update: CameraUpdate) {
        val points = update.bounds.points.map { it.mapPointGeoCoord }
        if (points.isEmpty()) return
        setMapCenterPoint(MapPoint.mapPointWithGeoCoord(points.map { it.latitude }.average(), points.map { it.longitude }.average()), false)
    }

    fun onSurfaceDestroyed() {}

    /** A tap on [item], as the user would make it: selects it and tells the POI item listener. */
    fun touchPOIItem(item: MapPOIItem) {
        selectedPOIItem = item
        poiItemEventListener?.onPOIItemSelected(this, item)
    }
}
