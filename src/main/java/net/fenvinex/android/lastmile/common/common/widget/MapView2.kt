/*
 * Declares a map-view abstraction: callers get an instance from FACTORY.create, register
 * MapCallback, MapListener, MarkerListener and ResultCallback observers with paired add/set and
 * remove calls, and then place markers and polylines from option data classes. They get back
 * Marker2 and Polyline handles to change or remove what they placed. Load state is reported as a
 * sealed Result, and isReady is derived from it.
 */
package net.fenvinex.android.lastmile.common.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

interface MapView2 {
    companion object FACTORY {
        /**
         * Each call builds a new instance of the one fixed implementation class for the given
         * context, so callers never choose an implementation.
         */
        fun create(context:Context):MapView2 = MapViewDaumImpl(context)
    }

    fun clear()
    fun getCenter():MapPoint2
    fun addMarker(options:MarkerOptions):Marker2
    fun setMarkerListener(l:MarkerListener)
    fun setZoom(zoom: Double, animate: Boolean)
    fun setMapCallback(callback:MapCallback)
    fun moveCamera2(point:MapPoint2, animate:Boolean)
    fun setMapListener(l: MapListener)
    fun addResultListener(callback:ResultCallback)
    fun addPoints(zoomLevel:Int, vararg points: MapPoint2)
    val isReady:Boolean
        get() = getResult() is Result.Idle
    val isEmpty:Boolean
    fun setMyLocationEnabled(enable:Boolean)
    fun getZoom():Double
    fun getResult():Result
    fun removeResultListener(callback: ResultCallback)
    fun getView():View
    fun removeMapCallback(callback: MapCallback)
    fun removeMarkerListener(l: MarkerListener)
    fun isBusy(): Boolean
    fun addPolyline2(options:PolylineOptions):Polyline
    fun removeMapListener(l: MapListener)

    /**
     * As a data class, two options are equal only when point, name, custom option and tag are all
     * equal.
     */
    data class MarkerOptions(val point:MapPoint2, val name:String? = null, val customMarkerOption: CustomMarkerOption? = null, val tag:Any? = null)
    /**
     * selectedDrawable and selectedResId default to the drawable and resId given, so the same
     * image is used in both states unless selected values are passed; both anchor ratios default
     * to 0.5.
     */
    data class CustomMarkerOption(val key:String? = null,
                                  val drawable:Drawable? = null, val selectedDrawable:Drawable? = drawable,
                                  val resId:Int? = null, val selectedResId:Int? = resId,
                                  val anchorRatioX:Float = 0.5f, val anchorRatioY:Float = 0.5f)

    data class PolylineOptions(val points: List<MapPoint2>,val lineColor: Int, val tag:Any? = null)

    data class MapPoint2(val lat:Double, val lng:Double)

    interface Marker2 {
        var tag:Any?
        var position: MapPoint2
        fun setVisible(selected: Boolean = false)
        fun setTitle(title:String?)
        var style:CustomMarkerOption?
        val id:Int
        fun hideInfoWindow()
        fun remove()
    }

    interface Polyline {
        fun remove()
    }

    interface MarkerListener {
        fun onMarkerClick(marker: Marker2)
        fun onMarkerDrag(marker: Marker2, point:MapPoint2)
    }
    interface MapListener {
        fun onMapClick(point: MapPoint2)
        fun onMapLongClick(point: MapPoint2)
        fun onCameraMove(point: MapPoint2)
        fun onCameraIdle(point: MapPoint2)
        fun onCameraStart(point: MapPoint2)
        fun onZoomChanged(zoom: Double)
        fun onMapDoubleClick(point: MapPoint2)
        fun onMapDrag(it: MapPoint2)
    }

    interface ResultCallback {
        fun onResult(result:Result)
    }

    /**
     * Being sealed, a when over Result can cover Failed, Loading and Idle without an else branch;
     * Failed carries a numeric code and an optional message.
     */
    sealed class Result {
        data class Failed(val code:Int, val msg:String?):Result()
        object Loading:Result()
        object Idle:Result()
    }

    interface MapCallback  {
        fun onMapReady(map:MapView2)
        fun onMapDestroyed(map:MapView2)
    }
}
