/*
 * Opens the video player fragment in a bare activity for one track and checks, against AppRun's
 * shared server, at which gate the presenter stops before it streams. Each test first logs a user
 * in. It then reads the presenter's viewState and the error layout. For the adult track it follows
 * the reported progress into the server's store, which it reads under the store's lock.
 */
package com.elbenia.ctc.view.player.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elbenia.ctc.app.R
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.start.AppRun
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The player over the stand-in, as the project page opens it: the track's config from the server
 * and the gates before the stream (age, region, subscription), and the watching progress sent.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerGatesTest {
    /**
     * Reading AppRun.server before any test makes that shared property get evaluated once for the
     * whole class, before the per-test login runs.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { AppRun.server }
    }

    private val server get() = AppRun.server
    private val graph get() = AppRun.app.appComponent

    @Before
    fun login() {
        runBlocking { graph.getUserRepository().loginEmail("demo@media-app.example", "demo-password") }
    }

    /** The player as the project page shows it; it takes its presenter from the application's graph. */
    private fun player(trackId: Long): VideoFragment {
        // showNow commits the dialog fragment at once, so requireView and the presenter can be
        // used as soon as this returns.
        val fragment = VideoFragment.newInstance(trackId, false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment.showNow(activity.supportFragmentManager, "player")
        return fragment
    }

    /**
     * Asserts that the error layout is shown and the player view is gone, then returns the error
     * text, so a matching viewState alone does not pass.
     */
    private fun VideoFragment.notice() = requireView().run {
        assertEquals(View.VISIBLE, findViewById<View>(R.id.l_error).visibility)
        assertEquals(View.GONE, findViewById<View>(R.id.player_view).visibility)
        findViewById<TextView>(R.id.tv_error_text).text.toString()
    }

    @Test
    fun anAdultTrackPlaysOnlyAfterTheAgeQuestionAndItsProgressReachesTheServer() {
        val player = player(10211)
        // The age question appears as a child fragment, and until it is answered the presenter
        // stays in PROGRESS rather than PLAYER.
        awaitMain { player.childFragmentManager.findFragmentByTag("AgeAgreement") != null }
        assertEquals(VideoView.State.PROGRESS, player.presenter.viewState)

        player.onAgeAgreementAccepted()
        assertEquals(VideoView.State.PLAYER, player.presenter.viewState)
        assertTrue(graph.getPrefsHelper().ageAgreementAccepted)

        // The 25_000 argument arrives on the server as stopTime 25. The write happens off the test
        // thread, so the test waits for it and reads under the lock.
        player.presenter.videoProgress(1_200_000, 25_000)
        val demo = server.store.users.first { it.email == "demo@media-app.example" }
        awaitMain { synchronized(server.store) { demo.progress[10211L] } != null }
        assertEquals(25L, demo.progress.getValue(10211L).stopTime)
    }

    @Test
    fun aTrackBlockedInTheRegionShowsTheGeoBlockAndAPaidOneWithoutSubscriptionAsksForIt() {
        val blocked = player(10212)
        awaitMain { blocked.presenter.viewState == VideoView.State.GEOBLOCK }
        assertEquals(blocked.getString(R.string.geoblock_title), blocked.notice())

        val paid = player(10122)
        awaitMain { paid.presenter.viewState == VideoView.State.NEED_SUBSCRIPTION }
        assertEquals(paid.getString(R.string.video_paid), paid.notice())
    }
}
