/*
 * Sends player and screen events through AnalyticsManager to a HorusAnalytics handler whose Horus
 * client is routed to a StandInServer. It then waits until the server has recorded the batched
 * events and checks their path, names and parameters. Each test starts its own server before it
 * runs and publishes the server's address through the ServerAddress system property, and the after
 * step clears that property before stopping the server.
 */
package com.elbenia.ctc.analytics

import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.di.modules.AnalyticsHandlerType
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.utils.HacksDetector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lorveren.horus.Environment
import ru.lorveren.horus.Horus

/**
 * The player's events on their way through the analytics manager and HorusAnalytics to the
 * stand-in's Horus events path.
 */
@RunWith(RobolectricTestRunner::class)
class HorusAnalyticsTest {

    private val server = StandInServer()

    @Before
    fun start() {
        server.start()
        // Set only after start, so the property holds the address of a running server; stop clears
        // it again, so later tests do not see this server.
        System.setProperty(ServerAddress.PROPERTY, server.address)
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /**
     * Only the module and the track id vary between calls; the track id is what comes back as
     * stream_id in the checks below.
     */
    private fun params(trackId: String, module: PlayerDetailParams.Module) = PlayerDetailParams(
        module, null, 7, "streaming-1", trackId, PlayerDetailParams.VideoType.VIDEO, 42, 1920, 1080, null, 80,
        "hls", "no_drm", listOf("widevine"), 2500, null, 1.5f, 0, "avc1", "mp4a", "cdn.media-app.example",
        "session-1", PlayerDetailParams.UserSubscription.NONE
    )

    @Test
    fun playerEventsArriveAtTheStandInInBatches() {
        val app = StandInApp("horus")
        val horus = Horus(app.context, Environment(ServerAddress.route("https://horus.media-app.example/stage")))
        val handler = HorusAnalytics(horus, app.deviceInfo, app.prefsHelper, HacksDetector(app.context))
        val analytics = AnalyticsManager(mapOf(AnalyticsHandlerType.HORUS to handler))

        analytics.sendEvent(Screen.PLAYER, PlayerDetailEvent(PlayerDetailEventName.VIDEO_START, params("10211", PlayerDetailParams.Module.PLAYER)))
        analytics.sendEvent(Screen.PLAYER, ScreenOpenEvent)
        analytics.sendEvent(Screen.PLAYER, PlayerDetailEvent(PlayerDetailEventName.AD_SHOW_START, params("10211", PlayerDetailParams.Module.AD)))
        analytics.sendEvent(Screen.PLAYER, PlayerDetailEvent(PlayerDetailEventName.HEARTBEAT, params("10212", PlayerDetailParams.Module.PLAYER)))

        // Delivery is asynchronous and batched, so the test polls every 50 ms for up to 15 seconds
        // until three events have arrived, rather than asserting at once.
        val end = System.currentTimeMillis() + 15_000
        // The store is read under its own lock because the server's thread appends batches while
        // the test polls; each batch's second element is a JSON body whose events array is
        // flattened into one list.
        fun events() = synchronized(server.store) {
            server.store.eventBatches.flatMap { it.second.asJsonObject.getAsJsonArray("events").map { e -> e.asJsonObject } }
        }
        while (events().size < 3 && System.currentTimeMillis() < end) Thread.sleep(50)

        val batches = synchronized(server.store) { server.store.eventBatches.toList() }
        assertTrue(batches.all { it.first == "horus.media-app.example/stage/events" })
        // Four events are sent but exactly three must arrive, and the names checked next leave out
        // ScreenOpenEvent, so only the player detail events reach Horus here.
        assertEquals(3, events().size)
        val events = events().associateBy { it.get("name").asString }
        assertEquals(setOf("video_start", "ad_show_start", "heartbeat"), events.keys)
        val adShow = events.getValue("ad_show_start").getAsJsonObject("parameters")
        assertEquals("ad", adShow.get("module").asString)
        assertEquals("10211", adShow.get("stream_id").asString)
        assertEquals("none", adShow.get("user_sub_type").asString)
        assertEquals(app.deviceInfo.deviceId, adShow.get("device_id").asString)
        assertEquals("android", adShow.get("platform").asString)
        // The ad event must carry the hacks parameter from HacksDetector and must not carry a
        // bandwidth parameter.
        assertTrue(adShow.has("hacks") && !adShow.has("bandwidth"))
    }
}
