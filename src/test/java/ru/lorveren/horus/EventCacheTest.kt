/*
 * Round-trips two event batches through an EventCache file. uncache returns both batches in the
 * order they were cached, with their long, text, fractional and list values equal, and a second
 * call returns nothing.
 */
package ru.lorveren.horus

import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertEquals
import org.junit.Test

class EventCacheTest {

    @Test
    fun cachedBatchesComeBackOnceInOrderWithTheirValues() {
        val cache = EventCache(File(createTempDirectory().toFile(), "horus/events.json"))
        val first = listOf(EventWithTimestamp(HorusEvent("play", mapOf("position" to 3L, "quality" to "hd")), 10L))
        val second = listOf(EventWithTimestamp(HorusEvent("pause", mapOf("ratio" to 0.5, "drm" to listOf("widevine"))), 20L))

        cache.cache(first)
        cache.cache(second)

        assertEquals(first + second, cache.uncache())
        assertEquals(emptyList<EventWithTimestamp>(), cache.uncache())
    }
}
