package ru.welsavia.admodule

import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.standin.StandInServer
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.welsavia.admodule.api.RetrofitXmlClient
import ru.welsavia.admodule.tracking.TrackingService

/**
 * The TV player's ad module against the stand-in's ad server: VAST answers read into the player's
 * ad infos, tracking pixels sent by the module's service, and the viewer's cookie.
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    private val server = StandInServer()
    private val context = RuntimeEnvironment.getApplication()
    private val loaded = CopyOnWriteArrayList<Ad>()
    private val errors = CopyOnWriteArrayList<Throwable>()
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Every manager that started builds is recorded here so that stop can shut it down after the
     * test.
     */
    private val managers = mutableListOf<AdManager>()

    private val listener = object : AdManagerListener {
        override fun onAdLoaded(ad: Ad) { loaded += ad }
        override fun onAdError(ad: Ad, t: Throwable) { errors += t }
    }
    private val requestListener = object : AdRequestListener {
        override fun onVastRequested() { requests += "vast" }
    }

    @Before
    fun start() {
        server.start()
        // The property is set before any test calls placement, which routes each URL through
        // ServerAddress.
        System.setProperty(ServerAddress.PROPERTY, server.address)
        // the client is made once per start of the app
        RetrofitXmlClient.retrofit = null
    }

    @After
    fun stop() {
        // Managers are stopped before the server, so none of them is still talking to it when it
        // goes away.
        managers.forEach { it.stop() }
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /**
     * The placement id goes into the puid30 query parameter of the routed VAST URL.
     */
    private fun placement(id: Int) = ServerAddress.route("https://vast.media-app.example/vast?puid30=$id")

    /** A started manager of the placements' ads, as the player makes one per break. */
    private fun started(vararg placements: Int): List<Ad> {
        val manager = AdManager(context, true, null, "tv-player").also { managers += it }
        // All ads are added before start, so the manager knows every placement of the break when
        // it begins loading.
        return placements.map { manager.addNewEmptyAd(it, placement(it)) }.also { manager.start(listener, requestListener) }
    }

    private fun hits(event: String) = server.tvPlayer.playerAds.hits("live-preroll", event)

    @Test
    fun aPreRollIsReadFromItsVastAndItsImpressionReachesTheAdServer() {
        val ad = started(881).single()
        awaitMain { loaded.isNotEmpty() }
        val info = ad.info as VideoAdInfo
        val host = "${server.address}/vast.media-app.example"
        assertEquals("live-preroll", info.id)
        assertEquals(listOf("$host/media/live-preroll.mp4"), info.addSources.map { it.url })
        // These are the video duration, skip time and close time in the units the module's
        // VideoAdInfo uses.
        assertEquals(listOf(6000, 3000, 5000), listOf(info.videoDuration, info.skipTime, info.closeTime))
        assertEquals(listOf(AdCloseEnum.YES, true, true, "Подробнее", "https://media-app.example/live/"),
            listOf(info.closeAct, info.isAdControlsAllowed, info.isClickable, info.linkText, info.clickThroughUrl))
        assertEquals(listOf("$host/track/live-preroll/impression"), info.getTrackingsByType("impression").map { it.url })
        // A single placement produces exactly one VAST request notice.
        assertEquals(listOf("vast"), requests)

        ad.adStarted()
        // Robolectric records the services the app starts; each runs here as Android would run it
        val app = shadowOf(context)
        // The queue of started services is drained until it is empty, and each service is created
        // and given one start command.
        generateSequence { app.nextStartedService }.forEach {
            val service = Robolectric.buildService(TrackingService::class.java, it).create().startCommand(0, 1).get()
            // Android refuses to put a service in the foreground with a notification that has no icon
            assertNotNull(shadowOf(service).lastForegroundNotification.smallIcon)
        }
        // The impression and start pixels must each reach the server exactly once, with no
        // duplicate sends.
        awaitMain { hits("impression") == 1 && hits("start") == 1 }
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun whenThePreRollEndsTheNextPlacementsEmptyVastIsNoBanner() {
        val (preRoll, postRoll) = started(881, 882)
        // Only the pre-roll loads at first. The post-roll is expected to load after the pre-roll
        // completes.
        awaitMain { loaded.size == 1 }
        preRoll.adStarted()
        preRoll.adCompleted()
        awaitMain { loaded.size == 2 }
        assertEquals(listOf(preRoll, postRoll), loaded)
        assertTrue(postRoll.info is NoBanner)
        // The first request carries no cookie, and the second sends back the viewer=1 that the
        // server set.
        assertEquals(listOf(null, "viewer=1"), server.tvPlayer.adRequestCookies)
    }

    @Test
    fun theViewersCookieIsKeptForTheNextStartOfTheApp() {
        started(881)
        awaitMain { loaded.size == 1 }
        // Clearing the client stands for a new start of the app. The cookie still arriving on the
        // next request shows it outlives the client.
        RetrofitXmlClient.retrofit = null
        started(881)
        awaitMain { loaded.size == 2 }
        assertEquals(listOf(null, "viewer=1"), server.tvPlayer.adRequestCookies)
    }
}
