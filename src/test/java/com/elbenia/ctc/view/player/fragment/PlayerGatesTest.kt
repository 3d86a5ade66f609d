package com.elbenia.ctc.view.player.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.app.R
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.repository.TrackRepositoryImpl
import com.elbenia.ctc.domain.interactor.GetSirenConfigV2UseCase
import com.elbenia.ctc.domain.interactor.TnsUseCase
import com.elbenia.ctc.domain.interactor.TrackUseCase
import com.elbenia.ctc.navigation.AuthFlowCoordinator
import com.elbenia.ctc.navigation.DeeplinkHelper
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.navigation.PurchaseFlowCoordinator
import com.elbenia.ctc.navigation.RootNavigator
import com.elbenia.ctc.navigation.VideoFlowCoordinator
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.utils.RalteVioHelper
import com.elbenia.ctc.view.player.fragment.helpers.ProgressManager
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.lorveren.horus.Environment
import ru.lorveren.horus.Horus

/**
 * The player over the stand-in, as the project page opens it: the track's config from the server
 * and the gates before the stream (age, region, subscription), and the watching progress sent.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerGatesTest {

    private val server = StandInServer()
    private lateinit var app: StandInApp

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
        app = StandInApp("player")
        runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    private fun player(trackId: Long): VideoFragment {
        val (executor, ui) = app.threadExecutor to app.postExecutionThread
        val tracks = TrackRepositoryImpl(app.api, app.simpleRequestService)
        val fragment = VideoFragment.newInstance(trackId, false)
        fragment.ralteVioHelper = RalteVioHelper(app.deviceInfo, app.prefsHelper)
        fragment.presenter = VideoPresenter(
            TrackUseCase(executor, ui, tracks), GetSirenConfigV2UseCase(executor, ui, tracks),
            ProgressManager(app.sessionManager, Lazy { app.users }), AnalyticsManager(emptyMap()),
            Horus(app.context, Environment(ServerAddress.route("https://horus.media-app.example/stage"))),
            app.users, TnsUseCase(executor, ui, tracks), app.prefsHelper,
            MainNavigator(DeeplinkHelper(), RootNavigator()).let { VideoFlowCoordinator(PurchaseFlowCoordinator(it, AuthFlowCoordinator(it)), AuthFlowCoordinator(it)) }, BillingClientImpl(app.context, app.api, app.users)
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment.showNow(activity.supportFragmentManager, "player")
        return fragment
    }

    private fun VideoFragment.notice() = requireView().run {
        assertEquals(View.VISIBLE, findViewById<View>(R.id.l_error).visibility)
        assertEquals(View.GONE, findViewById<View>(R.id.player_view).visibility)
        findViewById<TextView>(R.id.tv_error_text).text.toString()
    }

    @Test
    fun anAdultTrackPlaysOnlyAfterTheAgeQuestionAndItsProgressReachesTheServer() {
        val player = player(10211)
        awaitMain { player.childFragmentManager.findFragmentByTag("AgeAgreement") != null }
        assertEquals(VideoView.State.PROGRESS, player.presenter.viewState)

        player.onAgeAgreementAccepted()
        assertEquals(VideoView.State.PLAYER, player.presenter.viewState)
        assertTrue(app.prefsHelper.ageAgreementAccepted)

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
