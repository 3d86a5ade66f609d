/*
 * Drives CursorScrollListener with hand-made onScroll calls on a Robolectric ListView. Its fake
 * source serves 25 rows and records every startId and direction it is asked for. Portions reach
 * the adapter through the main looper, so each step waits with awaitMain on the adapter count
 * before the next scroll.
 */
package com.elbenia.ctc.netutils

import android.app.Activity
import android.widget.ListView
import com.elbenia.ctc.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The older app's paged lists: CursorScrollListener asks its data source for the next portion
 * when the list reaches its growing end, and stops once a portion comes back empty.
 */
@RunWith(RobolectricTestRunner::class)
class CursorScrollListenerTest {

    /**
     * Each row carries only its id; the tests read ids back from the adapter to check their order.
     */
    private class Row(private val id: Long) : CursorScrollListener.CursorScrollable {
        override fun getId() = id
    }

    /** 25 rows with ids 1 to 25, in portions of 10 after the asked id (below it when going up). */
    private class Rows : CursorScrollListener.DataSource {
        /**
         * The listener may write here from another thread, so both the writer and the test's
         * readers synchronize on the list itself.
         */
        val asked = mutableListOf<Pair<Long, String>>()
        override fun getNextDataPortion(startId: Long, direction: String): List<CursorScrollListener.CursorScrollable> {
            synchronized(asked) { asked += startId to direction }
            // Down gives up to 10 ids after startId: 20 gives 21..25 and 25 gives none. Up treats
            // startId 0 as the end: 0 gives 16..25 and 16 gives 6..15, both reversed into
            // ascending order.
            val ids = if (direction == Direction.DOWN) (startId + 1..25L).take(10) else
                ((if (startId == 0L) 25L else startId - 1) downTo 1L).take(10).reversed()
            return ids.map { Row(it) }
        }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Reads the adapter in position order, so the result shows where each portion was placed.
     */
    private fun ids(scroller: CursorScrollListener) = (0 until scroller.adapter.count).map { (scroller.adapter.getItem(it) as Row).id }

    @Test
    fun `a list grows at its bottom portion by portion until the source is exhausted`() {
        val rows = Rows()
        val list = ListView(activity)
        val scroller = CursorScrollListener_.getInstance_(activity)
        // The first ask comes from init itself, with startId 0, before any scroll.
        scroller.init(CursorScrollListener.ListType.FROM_TOP_TO_BOTTOM, rows, list)
        awaitMain { scroller.adapter.count == 10 }
        assertEquals((1..10L).toList(), ids(scroller))

        // With first visible 0 and 5 visible out of 10, the view ends at row 5, short of the end,
        // so no ask is made.
        scroller.onScroll(list, 0, 5, 10) // the bottom is not reached
        // Here 5 + 5 equals the total of 10, so the end is reached and the last row's id, 10,
        // becomes the next startId.
        scroller.onScroll(list, 5, 5, 10)
        awaitMain { scroller.adapter.count == 20 }
        scroller.onScroll(list, 15, 5, 20)
        awaitMain { scroller.adapter.count == 25 }
        scroller.onScroll(list, 20, 5, 25)
        // The fourth ask, with startId 25, gets an empty portion and leaves the count at 25, so
        // the test waits on the ask log instead.
        awaitMain { synchronized(rows.asked) { rows.asked.size } == 4 }
        Thread.sleep(200)
        // After the empty portion, a scroll at the end makes no fifth ask, as the check on the
        // asked ids confirms.
        scroller.onScroll(list, 20, 5, 25) // exhausted: no more asks
        Thread.sleep(200)

        assertEquals((1..25L).toList(), ids(scroller))
        assertEquals(listOf(0L, 10L, 20L, 25L), rows.asked.map { it.first })
        assertEquals(setOf(Direction.DOWN), rows.asked.map { it.second }.toSet())
    }

    @Test
    fun `a list that grows upwards asks before its first row and puts the portion on top`() {
        val rows = Rows()
        val list = ListView(activity)
        val scroller = CursorScrollListener_.getInstance_(activity)
        scroller.init(CursorScrollListener.ListType.FROM_BOTTOM_TO_TOP, rows, list)
        awaitMain { scroller.adapter.count == 10 }
        // Going up, the first portion is the last ten ids, 16 to 25.
        assertEquals((16..25L).toList(), ids(scroller))

        // Position 3 is not the first row, so the top is not reached.
        scroller.onScroll(list, 3, 5, 10) // the top is not reached
        scroller.onScroll(list, 0, 5, 10)
        awaitMain { scroller.adapter.count == 20 }
        // The second ask starts below the first row's id, 16, and its rows 6..15 go in front of
        // the existing ones.
        assertEquals((6..25L).toList(), ids(scroller))
        assertEquals(listOf(0L to Direction.UP, 16L to Direction.UP), rows.asked)
    }
}
