/*
 * Covers the notice list and the notice detail screen against a seeded backend. The first test
 * edits the shared `backend.announcements` before logging in: the first notice gets a markdown
 * message with an image the backend serves, and 52 copies are added. It then checks paging and the
 * new badges. Next it opens the first notice and waits until the image is fetched and the notice
 * is marked read. Finally it checks that the badge clears on the list. The second test opens a
 * notice by id only, which forces a fetch by id.
 */
package com.melvarel.managerapp.notice

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.AppTest
import com.melvarel.managerapp.R
import com.melvarel.managerapp.Screens
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.glide.AppGlide
import com.melvarel.managerapp.v3.component.notice.list.AnnouncementAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Notices from the drawer: the paged list with the "new" badge, and one opened to read, which marks it read. */
class NoticesTest : AppTest() {
    @Test
    fun theListPagesAndBadgesNewOnesAndOpeningOneShowsItsMarkdownAndMarksItRead() {
        val image = "${backend.url}notice/holiday.png"
        backend.announcements[0]["message"] = "**연휴**에도 _정상_ 운영합니다.\n\n![]($image)"
        // Copies of the last announcement with ids 4 to 55 add 52 notices, so the list needs more
        // than one 50-item page.
        backend.announcements += (4L..55L).map { id -> backend.announcements.last().toMutableMap().apply { this["id"] = id } }
        logIn()
        // The predicate waits until the first page has actually reached the adapter.
        val list = Screens.follow(Screens.open(NavigationRoute.NoticeList()),
            { it.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0 })
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recycler.adapter as AnnouncementAdapter
        fun row(position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        fun badged(position: Int) = row(position).findViewById<View>(R.id.newIconView).visibility == View.VISIBLE
        // The first page holds exactly 50 notices, even though more exist.
        assertEquals(50, adapter.contents.size)
        assertEquals("설 연휴 배송 운영 안내", row(0).findViewById<TextView>(R.id.titleText).text.toString())
        // In the seeded data, only the first two rows carry the new icon.
        assertEquals(listOf(true, true, false), (0..2).map(::badged))

        recycler.scrollToPosition(adapter.itemCount - 1)
        // Scrolling to the last row triggers the next page. The test waits for more than 50 items
        // and then expects every announcement to be loaded.
        Screens.follow(list, { adapter.contents.size > 50 })
        assertEquals(backend.announcements.size, adapter.contents.size)

        recycler.scrollToPosition(0)
        Screens.follow(list, { recycler.findViewHolderForAdapterPosition(0) != null })
        row(0).performClick()
        // The detail is a different activity, and the test waits until its content text has been
        // filled in.
        val detail = Screens.follow(list, { it !== list && it.findViewById<TextView>(R.id.contentText)?.text?.isNotEmpty() == true })
        assertEquals("설 연휴 배송 운영 안내", detail.findViewById<TextView>(R.id.titleText).text.toString())
        // The markdown is rendered, so the `**` and `_` markers disappear, and the image span
        // shows up as the object replacement character U+FFFC.
        assertEquals("연휴에도 정상 운영합니다.\n\n\uFFFC", detail.findViewById<TextView>(R.id.contentText).text.toString().trim())
        // the image is fetched through the app's own request manager, whose requests are sized to 1200 px
        Screens.follow(detail, { "GET notice/holiday.png" in backend.calls })
        assertTrue("GET notice/holiday.png" in backend.calls)
        // A fresh request built through `AppGlide` carries an override width of 1200, the size the
        // comment above refers to.
        assertEquals(1200, AppGlide.with(detail).load(image).overrideWidth)
        // The backend flips the notice's `read` flag when the mark-read call arrives, which
        // happens after the detail has shown.
        Screens.follow(detail, { backend.announcements[0]["read"] == true })
        assertEquals(true, backend.announcements[0]["read"])
        assertTrue(backend.calls.contains("POST manager/partner/markAnnouncementRead"))

        // The list activity stays alive underneath the detail, and its first row loses the badge
        // once the read state is reflected.
        Screens.follow(list, { !badged(0) })
        assertEquals(false, badged(0))
    }

    @Test
    fun aNoticeOpenedByItsIdAloneAsAPushLinkDoesIsFetchedAndMarkedRead() {
        // Id 100 is never on a loaded page, so the detail has to call `findAnnouncement` to get
        // its content.
        val notice = backend.announcements.last().toMutableMap().apply { this["id"] = 100L; this["read"] = false }
        backend.announcements += notice
        logIn()
        val detail = Screens.follow(Screens.open(NavigationRoute.NoticeDetail(100)),
            { notice["read"] == true })
        assertEquals(notice["message"], detail.findViewById<TextView>(R.id.contentText).text.toString().trim())
        assertTrue(backend.calls.contains("POST manager/partner/findAnnouncement"))
        assertEquals(true, notice["read"])
    }
}
