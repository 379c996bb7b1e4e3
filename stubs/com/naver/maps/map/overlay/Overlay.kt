// Stand-in for the Naver Map SDK's overlays (com.naver.maps:map-sdk, not served here): Overlay, Marker,
// PolylineOverlay, InfoWindow and OverlayImage with the members the map screens call. An overlay put on a map
// (`map = naverMap`) is listed in NaverMap.overlays; performClick() calls its click listener, as a tap would.
package com.naver.maps.map.overlay

import android.content.Context
import android.graphics.PointF
import android.view.View
import androidx.annotation.DrawableRes
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap

abstract class Overlay {
    fun interface OnClickListener { fun onClick(overlay: Overlay): Boolean }

    var tag: Any? = null
    var onClickListener: OnClickListener? = null
    open var map: NaverMap? = null
        set(value) {
            field?.overlays?.remove(this)
            field = value
            value?.overlays?.add(this)
        }

    fun performClick(): Boolean = onClickListener?.onClick(this) ?: false
}

class OverlayImage private constructor(@DrawableRes val resourceId: Int) {
    companion object {
        @JvmStatic fun fromResource(@DrawableRes id: Int) = OverlayImage(id)
    }
}

class Marker : Overlay() {
    var position: LatLng? = null
    var icon: OverlayImage? = null
    var anchor: PointF = PointF(0.5f, 1f)
    var captionText: String = ""
    var captionColor: Int = 0
    var captionRequestedWidth: Int = 0
    var captionTextSize: Float = 12f
}

class PolylineOverlay : Overlay() {
    var coords: List<LatLng> = emptyList()
    var color: Int = 0
    var width: Int = 0
}

class InfoWindow : Overlay() {
    abstract class Adapter
    abstract class DefaultViewAdapter(val context: Context) : Adapter() {
        abstract fun getContentView(infoWindow: InfoWindow): View
    }

    var adapter: Adapter? = null
    var offsetY: Int = 0
        private set
    var marker: Marker? = null
        private set

    fun setOffsetY(offsetY: Int) { this.offsetY = offsetY }

    fun open(marker: Marker) {
        this.marker = marker
        map = marker.map
    }

    fun close() {
        marker = null
        map = null
    }
}
