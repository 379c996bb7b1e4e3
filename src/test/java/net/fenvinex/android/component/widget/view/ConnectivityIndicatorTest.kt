/*
 * Checks that ConnectivityIndicator shows itself and either its progress bar or its offline text
 * according to its state, and that tapping the offline text calls the refresh listener.
 */
package net.fenvinex.android.component.widget.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectivityIndicatorTest {
    private val indicator = ConnectivityIndicator(RuntimeEnvironment.getApplication(), null)
    /**
     * Children are found by type among the direct children, and single throws unless there is
     * exactly one ProgressBar and one TextView.
     */
    private val children = (0 until indicator.childCount).map { indicator.getChildAt(it) }
    private val progress = children.single { it is ProgressBar }
    private val offline = children.single { it is TextView } as TextView

    @Test
    fun showsTheChildOfItsState() {
        // A new indicator starts hidden.
        assertEquals(View.GONE, indicator.visibility)

        indicator.state = ConnectivityIndicator.State.LOADING
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, offline.visibility)

        indicator.state = ConnectivityIndicator.State.OFFLINE
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, offline.visibility)
        assertEquals("연결이 끊겼습니다. 눌러서 새로고침", offline.text.toString())

        indicator.state = ConnectivityIndicator.State.IDLE
        // IDLE hides the whole indicator again.
        assertEquals(View.GONE, indicator.visibility)
    }

    @Test
    fun tappingTheOfflineBarRefreshes() {
        var refreshes = 0
        // Counts the listener's calls; the click lands on the offline text, which is visible in
        // the OFFLINE state, and must give exactly one refresh.
        indicator.setRefreshListener { refreshes++ }
        indicator.state = ConnectivityIndicator.State.OFFLINE

        offline.performClick()
        assertEquals(1, refreshes)
    }
}
