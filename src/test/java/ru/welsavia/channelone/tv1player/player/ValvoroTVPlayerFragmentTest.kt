package ru.welsavia.channelone.tv1player.player

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.standin.StandInServer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.TvPlayerExample
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.util.QualityUtils

/**
 * The live player as the example hosts it, against the stand-in: its pre-roll and stream, the
 * programme on air, the quality dialog, the host's listener, and a stream error with the retry and
 * the tracking after it.
 */
@RunWith(RobolectricTestRunner::class)
class ValvoroTVPlayerFragmentTest {

    /**
     * Started as the field is initialised, so each test instance gets its own server; `stop` shuts
     * it down after the test.
     */
    private val server = StandInServer().also { it.start() }
    /**
     * Assigned by every test, either through `started` or directly, because `stop` reads it.
     */
    private lateinit var host: TvPlayerExample.Host

    @After
    fun stop() {
        host.fragment.release()
        // The system property keyed by ServerAddress.PROPERTY lives for the whole JVM, so it is
        // cleared here and a later test cannot read this test's value.
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    private fun started() {
        host = TvPlayerExample.host(server)
        // Blocks until STARTED appears in the host's recorded states.
        awaitMain(60, 50) { VideoPlayer.State.STARTED in host.states }
    }

    /**
     * Looked up again on every read, so after a retry it gives whichever player the view holds at
     * that moment.
     */
    private val exoPlayer: ExoPlayer
        get() = host.fragment.requireView().findViewById<StyledPlayerView>(R.id.player_view).player as ExoPlayer

    /**
     * Null until Robolectric has shown an AlertDialog.
     */
    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?

    @Test
    fun liveStreamIsPreparedThroughTheP2PProxyAfterItsPreRoll() {
        started()
        val states = host.states
        // ADVERT must appear, and before PREPARING. If ADVERT is missing, indexOf gives -1, which
        // lies outside the range; if PREPARING is missing, the range is `0 until -1`, which is
        // empty. Either case fails.
        assertTrue(states.toString(), states.indexOf(VideoPlayer.State.ADVERT) in 0 until states.indexOf(VideoPlayer.State.PREPARING))
        assertEquals(1, server.tvPlayer.playerAds.hits("live-preroll", "complete"))
        val stream = exoPlayer.currentMediaItem!!.localConfiguration!!.uri
        // The stream is served from localhost, not from the live host, whose name remains only as
        // the path's first segment.
        assertEquals("localhost", stream.host)
        assertEquals("/live.media-app.example/live/first/master.m3u8", stream.path)
        assertEquals(1, server.tvPlayerApi.sessions.size)
    }

    @Test
    fun programmeOnAirOfTheViewersOrbitComesFromTheGuide() {
        host = TvPlayerExample.host(server)
        val title = host.fragment.requireView().findViewById<TextView>(R.id.program_title)
        // Waits until the guide's answer has filled the title.
        awaitMain(30) { title.text.isNotEmpty() }
        assertEquals(server.tvPlayerApi.programmeOnAir("orbit2", System.currentTimeMillis()), title.text.toString())
        // The fragment's own current programme agrees with the title shown on screen.
        assertEquals(title.text.toString(), host.fragment.getCurrentClientProgram().title)
    }

    @Test
    fun qualityChosenInTheDialogPlaysItsVariant() {
        started()
        host.fragment.requireView().findViewById<TextView>(R.id.quality_button).performClick()
        awaitMain { latestDialog()?.isShowing == true }
        val dialog = latestDialog()!!
        // Selects the list row at Quality.High's position in Quality.list; the positive button
        // then confirms that choice.
        dialog.listView.performItemClick(null, Quality.list.indexOf(Quality.High), 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { host.fragment.valvoroTVPlayer!!.quality == Quality.High }
        // The 720p variant of the stand-in's two (800 and 2500 kbit/s) is the one the player may choose.
        assertEquals(2500000, exoPlayer.trackSelectionParameters.minVideoBitrate)
        assertEquals(2500000, exoPlayer.trackSelectionParameters.maxVideoBitrate)
        // The chosen quality is also stored in the activity's shared preferences.
        assertEquals(Quality.High, QualityUtils.getFromSharedPreferences(host.activity))
    }

    @Test
    fun streamErrorShowsTheErrorDialogWhoseRetryPreparesTheStreamAgain() {
        server.tvPlayer.offAir += "first"
        host = TvPlayerExample.host(server)
        awaitMain(60, 50) { latestDialog()?.isShowing == true }
        // The error comes before playback, so STARTED is never reached.
        assertTrue(VideoPlayer.State.STARTED !in host.states)
        // Cleared before the retry so that the retried preparation succeeds.
        server.tvPlayer.offAir.clear()
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain(60, 50) { VideoPlayer.State.STARTED in host.states }
        // The retry prepares the same stream path that a normal start does.
        assertEquals("/live.media-app.example/live/first/master.m3u8", exoPlayer.currentMediaItem!!.localConfiguration!!.uri.path)
    }

    @Test
    fun startIsTrackedWithItsValuesAndTheBitrateIsCappedAsTheCappingConfigSays() {
        started()
        val calls = server.tvPlayerApi.trackingCalls
        // Both events must have arrived before the single-event lookups below are made.
        awaitMain { calls.any { it["event"] == "ad_block_end" } && calls.any { it["event"] == "first_play_or_ad" } }
        // `single` fails if "init_end" was sent zero times or more than once.
        val init = calls.single { it["event"] == "init_end" }
        assertEquals("3", init["epg"])
        assertTrue(init["sid"]!!.isNotEmpty() && init["uid"]!!.isNotEmpty())
        // The creative that started is reported as the pre-roll.
        assertEquals("preroll", calls.single { it["event"] == "creative_start" }["position"])
        // The capping config's cap (2500 kbit/s) replaces the remote config's (3000) on the player.
        awaitMain(30, 1000) { exoPlayer.trackSelectionParameters.maxVideoBitrate == 2500000 }
    }

    @Test
    fun hostsListenerSetAfterTheFragmentIsCreatedHearsTheAdAndTheControls() {
        // The host is built without `started`, so the listener is attached before the advert can
        // begin.
        host = TvPlayerExample.host(server)
        val heard = mutableListOf<String>()
        // Delegating to ValvoroTVPlayerListener.Empty leaves every callback that is not overridden
        // with that object's behaviour.
        host.fragment.setValvoroTVPlayerListener(object : ValvoroTVPlayerListener by ValvoroTVPlayerListener.Empty {
            override fun onAdvertValvoroTVPlayer(advert: Boolean) { heard += "advert $advert" }
            override fun onPauseClick() { heard += "pause" }
            override fun onQualityClick() { heard += "quality" }
        })
        awaitMain(60, 50) { VideoPlayer.State.STARTED in host.states }
        // Because the wait above ran first, this click and the next one come after both advert
        // callbacks.
        host.fragment.requireView().findViewById<View>(R.id.play_pause_button).performClick()
        host.fragment.requireView().findViewById<View>(R.id.quality_button).performClick()
        awaitMain { "quality" in heard }
        // The whole list is compared, so any extra or reordered callback fails the test: the
        // advert's start and end come first, then the two clicks in the order they were made.
        assertEquals(listOf("advert true", "advert false", "pause", "quality"), heard)
    }

    @Test
    fun playerRestartedByTheRetryIsTrackedAsTheFirstWas() {
        // Sets up the same failure and retry as the stream-error test, then checks the tracking of
        // the restarted player.
        server.tvPlayer.offAir += "first"
        host = TvPlayerExample.host(server)
        awaitMain(60, 50) { latestDialog()?.isShowing == true }
        server.tvPlayer.offAir.clear()
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain(60, 50) { VideoPlayer.State.STARTED in host.states }
        // The remote config's heartbeat period is 30 s of the main content's play.
        awaitMain(60, 1000) { server.tvPlayerApi.trackingCalls.any { it["event"] == "heartbeat" } }
    }
}
