package com.elbenia.ctc.ui

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.VideoView
import com.elbenia.ctc.R
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.basic.DrmErrorDialog
import com.elbenia.ctc.start.AppRun
import com.elbenia.ctc.ui.advertising.VideoAdvPlayerActivity
import com.elbenia.ctc.ui.about.AboutActivity_
import com.elbenia.ctc.ui.onevideo.OneVideoActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ru.raltevio.android.RalteVioView
import su.velleria.mraid.MRAIDView

/**
 * The older app's player and ads against the stand-in, each from the old screen that starts it:
 * an episode's page starts the player, which plays the episode after its pre-roll; an encrypted
 * episode ends in the DRM error dialog; a banner slot shows the ad server's banner; the splash's
 * full-screen banner opens and closes. Robolectric plays no video: the tests stand in for the
 * media engine by calling the video view's listeners.
 */
@RunWith(RobolectricTestRunner::class)
class OldPlayerAndAdsTest {
    /**
     * Reading AppRun.server here, before any test runs, means its first read happens outside every
     * test.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server }
    }

    /**
     * This is a getter, so each use reads AppRun.server at that moment rather than a value kept
     * from construction.
     */
    private val server get() = AppRun.server

    @Before fun newProcess() = AppRun.newProcess()

    /** The next activity started of [type]. */
    private fun started(type: Class<out Activity>): Intent {
        // nextStartedActivity takes each intent off the queue, so any other activity started
        // before the wanted one is dropped while waiting.
        var intent: Intent? = null
        awaitMain { intent = shadowOf(AppRun.app).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        return intent!!
    }

    /** The player that an episode's page starts when its picture is tapped. */
    private fun playFromPage(projectId: Long, seasonId: Int, trackId: Int): ActivityController<PlayVideoActivity> {
        val page = Robolectric.buildActivity(OneVideoActivity_::class.java,
            OneVideoActivity_.intent(AppRun.app).projectId(projectId).seasonId(seasonId).trackId(trackId).get()).setup()
        // The tap is repeated on each check until a player intent is queued; peeking leaves that
        // intent for started() to take below.
        awaitMain {
            page.get().findViewById(R.id.videoClickHolder).performClick()
            shadowOf(AppRun.app).peekNextStartedActivity()?.component?.className == PlayVideoActivity::class.java.name
        }
        // Built from the intent the tap started, so the player gets exactly the extras the page
        // put in it.
        return Robolectric.buildActivity(PlayVideoActivity::class.java, started(PlayVideoActivity::class.java)).setup()
    }

    /** A media player prepared with a video of [millis], as the video view hands to its listener. */
    private fun prepared(millis: Int) = MediaPlayer().apply {
        // ShadowMediaPlayer accepts a data source only once media info is registered for it: a
        // duration of millis and no preparation delay, so 1_800_000 gives a 30-minute video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("prepared"), ShadowMediaPlayer.MediaInfo(millis, 0))
        setDataSource("prepared")
        prepare()
    }

    @Test
    fun episodePlaysAfterItsPreRoll() {
        val player = playFromPage(101, 1011, 10111)
        // The pre-roll comes over the player and plays the ad server's video (reached through a redirect).
        val preRoll = started(VideoAdvPlayerActivity::class.java)
        assertEquals(server.oldPlayer.slotUrl(10), preRoll.getStringExtra(VideoAdvPlayerActivity.ADV_ROLL_URL))
        // The player is paused while a roll is in front and resumed after it, the order Android
        // uses when one activity covers another.
        player.pause()
        val roll = Robolectric.buildActivity(VideoAdvPlayerActivity::class.java, preRoll).setup()
        val adVideo = roll.get().findViewById<VideoView>(R.id.videoView)
        // The address is set some time after setup, once the redirect has been followed.
        awaitMain { shadowOf(adVideo).videoURIString != null }
        assertEquals("${server.address}/ads.raltevio.ru/media/season-premiere.mp4", shadowOf(adVideo).videoURIString)
        // The impression and start must be reported before the video ends, which is why they are
        // awaited first.
        awaitMain { server.ads.hits("season-premiere", "impression") > 0 && server.ads.hits("season-premiere", "start") > 0 }
        // Stands in for the end of playback; the listener is handed no media player.
        shadowOf(adVideo).onCompletionListener.onCompletion(null)
        assertTrue(roll.get().isFinishing)
        roll.pause().stop().destroy()
        // Back on the player, its second pre-roll slot has no ad: that roll closes by itself.
        player.resume()
        // This intent is only queued once the player is resumed, and the roll is set up only after
        // the player is paused again.
        val secondRoll = Robolectric.buildActivity(VideoAdvPlayerActivity::class.java, started(VideoAdvPlayerActivity::class.java))
        player.pause()
        secondRoll.setup()
        awaitMain { secondRoll.get().isFinishing }
        secondRoll.pause().stop().destroy()
        player.resume()
        // The episode's stream (through its redirect) plays, and its minutes are counted.
        val video = player.get().findViewById<VideoView>(R.id.videoView)
        // The stream address is set only after both rolls are done and its redirect has been
        // followed.
        awaitMain { shadowOf(video).videoURIString != null }
        assertEquals("${server.address}/media.media-app.example/hls/10111/index.m3u8", shadowOf(video).videoURIString)
        // Preparing with a 30-minute video is what starts playback.
        shadowOf(video).onPreparedListener.onPrepared(prepared(1_800_000))
        assertTrue(video.isPlaying)
        // Right after playback starts no whole minute has passed, so the entry for track 10111
        // reports 0 minutes.
        awaitMain { server.oldApi.statistics.any { it["track_id"] == "10111" && it["minutes"] == "0" } }
        player.pause().stop().destroy()
    }

    @Test
    fun encryptedEpisodeShowsDrmErrorDialog() {
        val player = playFromPage(101, 1011, 10112)
        awaitMain { ShadowDialog.getLatestDialog() is DrmErrorDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(AppRun.shownTexts(dialog.window!!.decorView).contains(AppRun.app.getString(R.string.widevine_not_supported)))
        // No stream is ever handed to the video view for the encrypted episode.
        assertEquals(null, shadowOf(player.get().findViewById<VideoView>(R.id.videoView)).videoURIString)
        player.pause().stop().destroy()
    }

    /** The splash screen run until it has loaded what it preloads (the banners' addresses too) and moved on. */
    private fun splash(): ActivityController<SplashActivity_> =
        Robolectric.buildActivity(SplashActivity_::class.java).setup().also { splash -> awaitMain(30, 100) { splash.get().isFinishing } }

    @Test
    fun bannerSlotShowsTheAdServersBanner() {
        // The splash must finish first: it preloads the banners' addresses that the page's slot
        // uses.
        splash().pause().stop().destroy()
        // A project's page has a bottom banner slot.
        val page = Robolectric.buildActivity(AboutActivity_::class.java, AboutActivity_.intent(AppRun.app).project_id(101L).get()).setup()
        val slot = page.get().findViewById(R.id.preloader_root) as ViewGroup
        // The banner view is added to the slot some time after setup.
        awaitMain(10, 50) { (0 until slot.childCount).any { slot.getChildAt(it) is MRAIDView } }
        val banner = (0 until slot.childCount).map { slot.getChildAt(it) }.filterIsInstance<MRAIDView>().first().webView
        val html = shadowOf(banner).lastLoadDataWithBaseURL.data
        // The page's HTML is the failure message; it must hold the banner's text and the MRAID
        // bridge script.
        assertTrue(html, html.contains("Смотрите СТС онлайн") && html.contains("window.mraid"))
        page.pause().stop().destroy()
    }

    @Test
    fun splashFullScreenBannerOpensAndCloses() {
        // Robolectric has no Flash plugin to look for, as an emulator has none.
        ShadowBuild.setProduct("sdk_phone")
        splash().pause().stop()
        val full = Robolectric.buildActivity(fullScreenRalteVio::class.java, started(fullScreenRalteVio::class.java)).setup()
        // The full-screen banner is the first child of the activity's content view.
        val banner = full.get().window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RalteVioView
        // Re-read on each call, since the banner adds and shows its children over time.
        val children = { (0 until banner.childCount).map { banner.getChildAt(it) } }
        awaitMain { children().any { it is WebView && it.visibility == View.VISIBLE } }
        val shown = children().first { it is WebView } as WebView
        assertTrue(shadowOf(shown).lastLoadDataWithBaseURL.data.contains("Новый сезон"))
        // Drawn, it counts its load; its close button closes it and the screen.
        full.get().window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888)))
        awaitMain { server.ads.hits("old-splash", "load") > 0 }
        // The close button is the banner's only ImageView with a click listener.
        children().first { it is ImageView && it.hasOnClickListeners() }.performClick()
        assertTrue(full.get().isFinishing)
        awaitMain { server.ads.hits("old-splash", "close") > 0 }
    }
}
