/*
 * Covers two navigation helpers. The first is WeakReferenceList: items the garbage collector has
 * taken drop out of its non-null view, while index lookups keep their positions. The second is
 * StackVisitor, whose visit history survives a save into a Bundle and is unwound host by host
 * through leave.
 */
package com.elbenia.ctc.navigation

import android.os.Bundle
import com.elbenia.ctc.utils.WeakReferenceList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationBasesTest {

    @Test
    fun weakReferenceListDropsCollectedItemsAndKeepsThePositionsOfTheOthers() {
        val kept = Any()
        val list = WeakReferenceList(listOf(Any(), kept))
        var tries = 0
        // One System.gc call need not collect anything, so the loop retries up to 50 times, about
        // a second in all, until the unreferenced first item is gone.
        while (list.nonNullList.size > 1 && tries++ < 50) {
            System.gc()
            Thread.sleep(20)
        }

        assertEquals(listOf(kept), list.nonNullList)
        // Index 0 still exists but its referent is gone, so getOrNull gives null instead of
        // shifting kept down to 0.
        assertNull(list.getOrNull(0))
        assertSame(kept, list.getOrNull(1))
        assertSame(kept, list.first())
    }

    @Test
    fun stackVisitorGoesBackThroughTheVisitedStacksAfterARestore() {
        val visitor = StackVisitor(null)
        assertEquals(0, visitor.currentHost())
        // Visiting 3 again after 1 moves 3 to the top rather than adding it twice. The restored
        // back path is 3, then 1, then the starting host 0.
        listOf(3, 1, 3).forEach { visitor.visit(it) }

        val restored = StackVisitor(visitor.saveState(Bundle()))
        assertEquals(3, restored.currentHost())
        assertTrue(restored.leave(3))
        assertEquals(1, restored.currentHost())
        assertTrue(restored.leave(1))
        assertEquals(0, restored.currentHost())
        // Leaving the starting host 0 returns false and keeps it current, so the bottom of the
        // stack is never popped.
        assertFalse(restored.leave(0))
        assertEquals(0, restored.currentHost())
    }
}
