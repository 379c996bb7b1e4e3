// Stand-in for the Naver Map SDK's geometry (com.naver.maps:map-sdk, not served here): LatLng and LatLngBounds
// with the members the map screens call.
package com.naver.maps.geometry

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds(val southWest: LatLng, val northEast: LatLng) {
    val center: LatLng
        get() = LatLng((southWest.latitude + northEast.latitude) / 2, (southWest.longitude + northEast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(vararg latLngs: LatLng): Builder = apply { points.addAll(latLngs) }

        fun build(): LatLngBounds = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }
}
