package com.melvarel.managerapp.map

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationIntents
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.component.map.monitoring.MonitoringFragment
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import org.junit.Test

class MonitoringMapTest : AppTest() {
    private fun fragments(activity: Activity): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>) { list.forEach { out += it; walk(it.childFragmentManager.fragments) } }
        walk((activity as FragmentActivity).supportFragmentManager.fragments)
        return out
    }

    private fun naverMap(activity: Activity): NaverMap? =
        fragments(activity).filterIsInstance<MapFragment>().firstOrNull()?.let { f ->
            MapFragment::class.java.getDeclaredField("naverMap").apply { isAccessible = true }.get(f) as NaverMap?
        }

    @Test
    fun explore() {
        logIn()
        val main = Screens.start(NavigationIntents.createIntent(app, NavigationRoute.MapForMonitoring()))
        val map = Screens.follow(main, { a -> fragments(a).any { it is MonitoringFragment } && naverMap(a)?.overlays?.isNotEmpty() == true })
        println(Screens.describe(map))
        println(naverMap(map)?.overlays?.map { o -> if (o is Marker) "marker ${o.captionText} ${o.position}" else o.javaClass.simpleName })
        println(backend.calls)
    }
}
