package com.elbenia.ctc.view.player.fragment

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.utils.AdUtils
import kotlinx.coroutines.Deferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.R
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.view.AdSDKVastViewOverlay
import ru.lorveren.ctc_android_adsdk.view.VASTView
import ru.lorveren.interfaces.adstate.VastAdMeta

/**
 * The app's ad URLs against the stand-in's ad server: the SDK's AdViewer reads and plays its VAST
 * answers, and the stand-in counts the tracking calls.
 */
@RunWith(RobolectricTestRunner::class)
class AdServerTest {

    private val server = StandInServer(0)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val ad get() = server.ads.data.ads.single()

    @Before
    fun startServer() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
    }

    @After
    fun stopServer() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /** Runs the main looper on in steps of its clock, letting the player and the calls work, until [done]. */
    private fun runUntil(done: () -> Boolean) = awaitMain(30, 50, done)

    /**
     * Hit counts for this ad, in the same order as the events passed in.
     */
    private fun hits(vararg events: String) = events.map { server.ads.hits(ad.id, it) }

    /** An episode's ad playing in the container, and the view that plays it. */
    private fun playEpisodeAd(): Pair<Deferred<Unit>, VASTView> {
        val viewer = AdViewer(
            ComplexSettings({ container }, { activity }),
            AdUtils.getAdContentBannerUrl(activity, AdUtils.KEY_AD_SCREEN_EPISODE, "101")
        )
        val meta = viewer.prepareAd()
        // Preparing must complete before playAd is called.
        runUntil { meta.isCompleted }
        assertEquals(false, (meta.getCompleted() as VastAdMeta).isExclusive)
        val played = viewer.playAd()
        // The player view is added asynchronously, so the test waits for it.
        runUntil { container.childCount > 0 }
        return played to container.getChildAt(0) as VASTView
    }

    @Test
    fun anEpisodeAdIsReadIntoItsLinearCreativeAndPlaysToTheEndWithItsTrackingReported() {
        val (played, view) = playEpisodeAd()
        val model = view.model!!
        val local = "${server.address}/${server.ads.data.host}"
        assertEquals(ad.id, model.adId)
        assertEquals("$local/media/${ad.id}.mp4", model.videoUrl)
        // A delta of 0.0 makes this an exact match with the ad's length in seconds.
        assertEquals(ad.seconds.toDouble(), model.creativeDuration, 0.0)
        assertEquals(ad.events, model.trackingEvents.map { it.event })
        assertEquals(ad.events.map { "$local/track/${ad.id}/$it" }, model.trackingEvents.map { it.url.toString() })
        assertEquals(listOf("$local/track/${ad.id}/impression"), model.impression)

        val seen = arrayOf("impression", "creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete")
        runUntil { played.isCompleted && hits(*seen).all { it > 0 } }
        // Every playback event from the impression to complete is reported exactly once.
        assertEquals(seen.map { 1 }, hits(*seen))
        // A run with no interaction reports no click, pause, resume or skip.
        assertEquals(listOf(0, 0, 0, 0), hits("click", "pause", "resume", "skip"))
        // The player view is removed from the container when the ad ends.
        assertEquals(0, container.childCount)
    }

    @Test
    fun aScreenWithoutAnAdEndsAsNoBanner() {
        val results = mutableListOf<String>()
        AdBannerHelper().showAdBanner({ container }, { activity }, AdUtils.KEY_AD_SCREEN_LIVE, object : AdListener {
            override fun adMraidSuccess() { results += "banner" }
            override fun adNoBanner() { results += "no banner" }
        })
        runUntil { results.isNotEmpty() }
        // The live screen has no ad, so only adNoBanner is called and nothing is added to the
        // container.
        assertEquals(listOf("no banner"), results)
        assertEquals(0, container.childCount)
    }

    @Test
    fun theOverlaysClickPlayAndSkipAreReportedAndSkipEndsTheAd() {
        val (played, view) = playEpisodeAd()
        // The overlay is the VASTView's second child.
        val overlay = view.getChildAt(1) as AdSDKVastViewOverlay
        val skip = overlay.findViewById<View>(R.id.skipAd)
        // The skip button becomes visible only partway through playback, so the test waits for it.
        runUntil { skip.visibility == View.VISIBLE }

        overlay.performClick()
        runUntil { hits("click", "pause") == listOf(1, 1) }
        // Clicking the overlay reports a click and a pause, and it starts an activity for the ad's
        // click-through address.
        assertEquals(ad.clickThrough, shadowOf(activity).nextStartedActivity.dataString)
        overlay.findViewById<View>(R.id.playButton).performClick()
        skip.performClick()
        runUntil { played.isCompleted && hits("resume", "skip").all { it > 0 } }
        // Start, resume and skip are each reported once, and complete never is, because skipping
        // ends the ad.
        assertEquals(listOf(1, 1, 1, 0), hits("start", "resume", "skip", "complete"))
        assertEquals(0, container.childCount)
    }
}
