/*
 * Wires FavoriteProjectsManager and LentaManager to repositories over StandInApp's session API and
 * drives them against a StandInServer whose store the tests seed and inspect directly. Header and
 * Posts record every callback in order, so assertions can read the latest one or an indexed one.
 * Each test calls a manager, then awaitMain drains the main looper until the recorders show what
 * it waits for.
 */
package com.elbenia.ctc

import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.repository.ContinueProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.LentaRepositoryImpl
import com.elbenia.ctc.data.repository.TracksProgressRepositoryImpl
import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase
import com.elbenia.ctc.domain.interactor.ContinueProjectsUseCase
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase
import com.elbenia.ctc.domain.interactor.GetTracksProgressUseCase
import com.elbenia.ctc.domain.interactor.LentaAllMoreUseCase
import com.elbenia.ctc.domain.interactor.LentaAllUseCase
import com.elbenia.ctc.domain.interactor.LentaFavoriteMoreUseCase
import com.elbenia.ctc.domain.interactor.LentaFavoriteUseCase
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.standin.Progress
import com.elbenia.ctc.standin.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The feed's services as the application component joins them, for the demo user, against the
 * stand-in: what the feed screens' presenters hear through their listeners.
 */
@RunWith(RobolectricTestRunner::class)
class FeedServicesTest {

    /**
     * A new server for each test, since JUnit creates a fresh instance of this class per test
     * method, so store data can't leak between tests.
     */
    private val server = StandInServer()

    /** What the header presenter hears. */
    private class Header : LentaManagerCommonListener {
        val favorites = mutableListOf<Pair<List<FavoriteProjectModel>, Boolean>>()
        val tracks = mutableListOf<List<ContinueWatchTrackModel>>()
        val errors = mutableListOf<Throwable>()
        override fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>, needLoad: Boolean) {
            favorites += favoriteProjects to needLoad
        }
        override fun onContinueWatchTracksUpdated(tracksWithProgress: List<ContinueWatchTrackModel>) {
            tracks += tracksWithProgress
        }
        override fun commonError(throwable: Throwable) {
            errors += throwable
        }
    }

    /** What the two feed presenters hear. */
    private class Posts : LentaManagerContentListener {
        /**
         * Items are copied with toList, so later changes to the MutableList the manager passed
         * don't alter a recorded page.
         */
        val pages = mutableListOf<Triple<List<LentaItemModel>, Boolean, Boolean>>()
        override fun contentSuccess(items: MutableList<LentaItemModel>, hasMore: Boolean, isFavorite: Boolean) {
            pages += Triple(items.toList(), hasMore, isFavorite)
        }
        override fun contentError(throwable: Throwable, isFavorite: Boolean) = throw throwable
        /**
         * The latest page of the chosen feed; throws NoSuchElementException when that feed has
         * sent none yet.
         */
        fun last(isFavorite: Boolean) = pages.last { it.third == isFavorite }
    }

    private lateinit var favorites: FavoriteProjectsManager
    private lateinit var lenta: LentaManager
    private val header = Header()
    private val posts = Posts()

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
        val app = StandInApp("feed")
        // runBlocking holds the test until login finishes, so the managers built below call the
        // API as the logged-in user.
        runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
        // All use cases share one background executor and one main-thread poster, so results reach
        // the listeners when awaitMain runs the main looper.
        val (executor, ui) = app.threadExecutor to app.postExecutionThread
        val favoriteRepository = FavoriteProjectsRepositoryImpl(app.api)
        val lentaRepository = LentaRepositoryImpl(app.api)
        // CheckIsFavoriteUseCase is built without executors, and checkIsProjectFavorite is
        // asserted below with no waiting.
        favorites = FavoriteProjectsManager(
            AddFavoriteUseCase(executor, ui, favoriteRepository), DeleteFavoriteUseCase(executor, ui, favoriteRepository),
            CheckIsFavoriteUseCase(favoriteRepository), UpdateFavoriteUseCase(executor, ui, favoriteRepository)
        )
        lenta = LentaManager(
            favorites,
            ContinueWatchManager(GetTracksProgressUseCase(executor, ui, TracksProgressRepositoryImpl(app.api))),
            LentaAllUseCase(executor, ui, lentaRepository), LentaFavoriteUseCase(executor, ui, lentaRepository),
            LentaAllMoreUseCase(executor, ui, lentaRepository), LentaFavoriteMoreUseCase(executor, ui, lentaRepository),
            ContinueProjectsUseCase(executor, ui, ContinueProjectsRepositoryImpl(app.api))
        )
        lenta.addCommonListener(header)
        lenta.addContentListener(posts)
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    private val demo get() = server.store.users.first { it.email == "demo@media-app.example" }

    @Test
    fun firstPageMoreAndRefreshReachTheListeners() {
        // Project 101 is a favourite before the first load, so only its posts should come flagged.
        demo.favorites[101] = server.store.newId()
        // 300 of 1200 and 600 of 1200 should come back as 25 and 50 percent, with 10211 listed
        // before 10311 even though it was seeded second.
        demo.progress[10311] = Progress(300, 1200)
        demo.progress[10211] = Progress(600, 1200)

        lenta.loadFirst(false)
        // Waits for all three recorders, since a page can arrive before the header's tracks or
        // favourites.
        awaitMain { posts.pages.isNotEmpty() && header.tracks.isNotEmpty() && header.favorites.isNotEmpty() }
        val first = posts.last(false)
        assertEquals(5, first.first.size)
        assertTrue(first.second)
        assertEquals(first.first.map { it.projectId == 101L }, first.first.map { it.isFavorite })
        assertEquals(listOf(101L) to false, header.favorites.last().first.map { it.projectId } to header.favorites.last().second)
        assertEquals(listOf(10211L to 50, 10311L to 25), header.tracks.last().map { it.trackId to it.progress })

        // 13 posts: a page of 5, then the other 8 (the app asks for 10), then an empty page.
        for (expected in listOf(13, 13)) {
            val heard = posts.pages.size
            lenta.loadMore(false)
            awaitMain { posts.pages.size > heard }
            // Pages are cumulative: 5 + 8 = 13 after the first loadMore, and still 13 after the
            // empty one.
            assertEquals(expected, posts.last(false).first.size)
        }
        assertFalse(posts.last(false).second)
        // 13 distinct non-null pagingIds in 13 items means no post was repeated across pages.
        assertEquals(13, posts.last(false).first.mapNotNull { it.pagingId }.toSet().size)
        val heard = posts.pages.size
        lenta.loadMore(false)
        // Checked without waiting: once hasMore is false, loadMore sends no page.
        assertEquals(heard, posts.pages.size)

        lenta.refresh()
        awaitMain { posts.pages.size > heard }
        // refresh starts over, so the newest page equals the first load's five items.
        assertEquals(first.first, posts.last(false).first)
        assertTrue(header.errors.isEmpty())
    }

    @Test
    fun continueWatchingDeletedIsDroppedAndKeptOrRefusedStays() {
        demo.progress[10211] = Progress(600, 1200)
        demo.progress[10311] = Progress(300, 1200)
        lenta.loadFirst(false)
        awaitMain { header.tracks.isNotEmpty() }

        lenta.onDeleteContinueWatch("10311")
        // Deleting 10311 brings a second tracks callback without it, and the server hides it from
        // continue-watching.
        awaitMain { header.tracks.size == 2 }
        assertEquals(listOf(10211L), header.tracks.last().map { it.trackId })
        assertTrue(10311L in demo.hiddenFromContinue)

        lenta.onNotDeleteContinueWatch()
        lenta.onDeleteContinueWatch("10511")
        // onNotDeleteContinueWatch and deleting 10511, which has no progress, each bring one more
        // callback, and both still list only 10211.
        awaitMain { header.tracks.size == 4 }
        assertEquals(listOf(10211L), header.tracks[2].map { it.trackId })
        assertEquals(listOf(10211L), header.tracks[3].map { it.trackId })
    }

    @Test
    fun aFavouriteAddedAndRemovedReachesTheFavouritesListeners() {
        // A listener on the favourites manager alone, used to show that removeListener stops its
        // callbacks.
        val project = object : FavoriteProjectsChangedListener {
            val heard = mutableListOf<Pair<List<Long>, Boolean>>()
            override fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>, needLoad: Boolean) {
                heard += favoriteProjects.map { it.projectId } to needLoad
            }
        }
        favorites.addListener(project)
        lenta.loadFirst(false)
        lenta.loadFirst(true)
        // Both feeds' first pages and two favourites callbacks must be in before the add, so the
        // add's callback is the third.
        awaitMain { posts.pages.any { it.third } && posts.pages.any { !it.third } && project.heard.size == 2 }
        assertTrue(posts.last(true).first.isEmpty())
        val post = posts.last(false).first.first()
        val id = post.projectId!!
        val projectPosts = server.store.feed.posts.count { it.projectId == id }

        favorites.addFavoriteProject(FavoriteProjectModel(id, false, post.imageModel, post.projectPageUrl, post.projectTitle))
        awaitMain { project.heard.size >= 3 && posts.last(true).first.isNotEmpty() }
        assertEquals(listOf(id) to true, project.heard[2])
        assertEquals(listOf(id), header.favorites.last { it.second }.first.map { it.projectId })
        assertEquals(setOf(id), demo.favorites.keys)
        assertTrue(favorites.checkIsProjectFavorite(id))
        // The all-feed's latest page now flags exactly this project's posts.
        assertEquals(posts.last(false).first.map { it.projectId == id }, posts.last(false).first.map { it.isFavorite })
        // The favourites feed's first page holds at most 5 posts, so a project with fewer posts
        // shows them all.
        assertEquals(minOf(5, projectPosts), posts.last(true).first.size)

        val heard = project.heard.size
        // Removed before the delete, so its callback count must stay at heard.
        favorites.removeListener(project)
        // Deleted through LentaManager, yet checkIsProjectFavorite on the favourites manager
        // reflects it too.
        lenta.deleteFavoriteProject(id)
        awaitMain { posts.last(true).first.isEmpty() }
        assertTrue(demo.favorites.isEmpty())
        assertFalse(favorites.checkIsProjectFavorite(id))
        assertTrue(posts.last(false).first.none { it.isFavorite })
        assertEquals(emptyList<Long>(), header.favorites.last { it.second }.first.map { it.projectId })
        assertEquals(heard, project.heard.size)
    }
}
