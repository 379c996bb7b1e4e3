package com.melvarel.managerapp.map

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker

/** The map of a map screen (the Naver map stand-in keeps its overlays), and the markers on it. */
internal fun naverMapOf(activity: Activity): NaverMap? = (activity as FragmentActivity).supportFragmentManager.fragments
    .flatMap { it.childFragmentManager.fragments }.filterIsInstance<MapFragment>().firstOrNull()?.naverMap

/**
 * Empty while no map fragment is attached, so callers can poll until markers appear.
 */
internal fun markersOf(activity: Activity) = naverMapOf(activity)?.overlays.orEmpty().filterIsInstance<Marker>()
