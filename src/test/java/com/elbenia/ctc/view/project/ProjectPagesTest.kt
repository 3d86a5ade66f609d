/*
 * Drives the project page presenters without real views, against a StandInServer that is started
 * for each test. page() runs the container presenter until it leaves Loading and returns its
 * Success model, and the model's type tells a film from a serial. The serial model then feeds a
 * ProjectSerialPresenter wired by hand to the same API, and an anonymous view records what it is
 * told. The test covers tab loading, the cache of loaded seasons and the all-series view.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.ProjectRepositoryImpl
import com.elbenia.ctc.data.repository.TrackRepositoryImpl
import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase
import com.elbenia.ctc.domain.interactor.AllTracksForSeasonUseCase
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase
import com.elbenia.ctc.domain.interactor.ProjectUseCase
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.SeasonInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.view.project.projectserial.ProjectSerialContract
import com.elbenia.ctc.view.project.projectserial.ProjectSerialPresenter
import com.elbenia.ctc.view.project.projectserial.SeasonTracksManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The project page against the stand-in: the page's model decides serial or film, and the serial
 * page's season tabs load their tracks through the season tracks manager.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectPagesTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, started
     * in start() and stopped in stop().
     */
    private val server = StandInServer()
    private lateinit var app: StandInApp

    @Before
    fun start() {
        server.start()
        // The server's address goes into the system property before StandInApp is built. Clearing
        // it in stop() keeps it from carrying over into later tests.
        System.setProperty(ServerAddress.PROPERTY, server.address)
        app = StandInApp("project")
        runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /**
     * Waits until viewState is no longer Loading. Any state other than Success then fails the
     * cast.
     */
    private fun page(url: String) = ProjectContainerPresenter(
        ProjectUseCase(app.threadExecutor, app.postExecutionThread, ProjectRepositoryImpl(app.api))
    ).run {
        onCreate(url, null)
        awaitMain { viewState !is ProjectContainerViewState.Loading }
        (viewState as ProjectContainerViewState.Success).model
    }

    @Test
    fun thePageIsASerialOrAFilmByItsModelAndSeasonsLoadAsTheTabsSwitch() {
        val film = page("project/northern-wind/")
        assertEquals(103L, (film as FullProjectModel).projectId)
        val serial = page("project/kitchen-days/") as SerialProjectModel
        assertEquals(listOf(1011L, 1012L), serial.seasonTabs.map { it.seasonId })

        // Records the subscription flag passed to initUI, each loaded tab as its position paired
        // with its track ids, and the last all-series call.
        val view = object : ProjectSerialContract.View {
            var subscribed: Boolean? = null
            val loaded = mutableListOf<Pair<Int, List<Long>>>()
            var allSeries: Triple<List<SeasonInfo>, Int, Map<Long, List<SeasonTrackModel>>>? = null
            override fun initUI(model: SerialProjectModel, userHasSub: Boolean, trackId: Long?) {
                subscribed = userHasSub
            }
            override fun onSeasonTracksLoaded(position: Int, tracks: List<SeasonTrackModel>) {
                loaded += position to tracks.map { it.trackId }
            }
            override fun showAllSeries(
                seasonsInfo: List<SeasonInfo>, selectedTabPosition: Int, seasonTracksMap: Map<Long, List<SeasonTrackModel>>
            ) {
                allSeries = Triple(seasonsInfo, selectedTabPosition, seasonTracksMap)
            }
        }
        val (executor, ui) = app.threadExecutor to app.postExecutionThread
        val favoriteRepository = FavoriteProjectsRepositoryImpl(app.api)
        // The three empty lambdas at the end take no action in this test.
        val presenter = ProjectSerialPresenter(
            FavoriteProjectsManager(
                AddFavoriteUseCase(executor, ui, favoriteRepository), DeleteFavoriteUseCase(executor, ui, favoriteRepository),
                CheckIsFavoriteUseCase(favoriteRepository), UpdateFavoriteUseCase(executor, ui, favoriteRepository)
            ),
            app.users,
            SeasonTracksManager(AllTracksForSeasonUseCase(executor, ui, TrackRepositoryImpl(app.api, app.simpleRequestService))),
            BillingClientImpl(app.context, app.api, app.users),
            AnalyticsManager(emptyMap()),
            {}, {}, {}
        )
        // setup calls initUI before it returns. The logged-in user has no subscription, so the
        // recorded flag is false.
        presenter.setup(view, serial, null)
        assertEquals(false, view.subscribed)

        // Tab 1 is requested twice before it has loaded. The expected list holds only one entry
        // for it ahead of tab 0's, so the second request while loading adds no extra delivery.
        presenter.getTracksForTabPosition(1)
        presenter.getTracksForTabPosition(1)
        awaitMain { view.loaded.isNotEmpty() }
        presenter.getTracksForTabPosition(0)
        awaitMain { view.loaded.size == 2 }
        // A season loaded before comes back at once, without asking the server again.
        presenter.getTracksForTabPosition(1)
        assertEquals(
            listOf(1 to listOf(10121L, 10122L), 0 to listOf(10111L, 10112L, 10113L), 1 to listOf(10121L, 10122L)),
            view.loaded
        )

        // onAllSeriesClicked answers at once with the season tabs, the chosen position and a map
        // keyed by season id that holds both loaded seasons. Track 10122 in season 1012 is marked
        // paid.
        presenter.onAllSeriesClicked(1)
        val (seasons, selected, tracks) = view.allSeries!!
        assertEquals(serial.seasonTabs to 1, seasons to selected)
        assertEquals(setOf(1011L, 1012L), tracks.keys)
        assertTrue(tracks.getValue(1012L).single { it.trackId == 10122L }.isPaid)
        presenter.onDestroy()
    }
}
