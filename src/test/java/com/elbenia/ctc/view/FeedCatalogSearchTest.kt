/*
 * Drives the feed, catalog and search presenters from start to finish against a StandInServer.
 * Each test wires real use cases and repositories over the app's api, attaches a Screen that
 * records every state, calls onCreate, and then waits with awaitMain until the rendered states
 * reach the point it checks. The start method launches the server, points ServerAddress.PROPERTY
 * at it before the StandInApp is created, and signs in the demo user; stop undoes the property and
 * the server. Several tests stop the server partway through to drive a presenter into its failure
 * state. The last test feeds real feed items into NewLentaAdapter and lays out a RecyclerView to
 * check view types and clicks.
 */
package com.elbenia.ctc.view

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elbenia.ctc.ContinueWatchManager
import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.LentaManager
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.db.RecentSearchStorageImpl
import com.elbenia.ctc.data.repository.ContinueProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.LentaRepositoryImpl
import com.elbenia.ctc.data.repository.PagesRepositoryImpl
import com.elbenia.ctc.data.repository.RecentSearchRepositoryImpl
import com.elbenia.ctc.data.repository.SearchRepositoryImpl
import com.elbenia.ctc.data.repository.TracksProgressRepositoryImpl
import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase
import com.elbenia.ctc.domain.interactor.AddToRecentSearchUseCase
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase
import com.elbenia.ctc.domain.interactor.ContinueProjectsUseCase
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase
import com.elbenia.ctc.domain.interactor.GetRecentSearchUseCase
import com.elbenia.ctc.domain.interactor.GetTracksProgressUseCase
import com.elbenia.ctc.domain.interactor.LentaAllMoreUseCase
import com.elbenia.ctc.domain.interactor.LentaAllUseCase
import com.elbenia.ctc.domain.interactor.LentaFavoriteMoreUseCase
import com.elbenia.ctc.domain.interactor.LentaFavoriteUseCase
import com.elbenia.ctc.domain.interactor.PopularProjectsUseCase
import com.elbenia.ctc.domain.interactor.SearchProjectsUseCase
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.view.main.fragments.catalog.CatalogPresenter
import com.elbenia.ctc.view.main.fragments.catalog.CatalogViewState
import com.elbenia.ctc.standin.Progress
import com.elbenia.ctc.view.main.fragments.main.LentaAllPresenter
import com.elbenia.ctc.view.main.fragments.main.LentaContainerPresenter
import com.elbenia.ctc.view.main.fragments.main.LentaContainerViewState
import com.elbenia.ctc.view.main.fragments.main.LentaFavoritePresenter
import com.elbenia.ctc.view.main.fragments.main.LentaState
import com.elbenia.ctc.view.main.fragments.main.adapters.NewLentaAdapter
import com.elbenia.ctc.view.search.SearchPresenter
import com.elbenia.ctc.view.search.SearchViewState
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The presenters of the feed, catalog and search screens with the use cases, repositories and
 * services the application component gives them, for the demo user, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCatalogSearchTest {

    /** A screen that keeps what it was asked to show. */
    private class Screen<S> : BaseView<S>, LifecycleOwner {
        /**
         * Every state handed to render, kept in order; the tests read the last one or drop the
         * first Loading.
         */
        val states = mutableListOf<S>()
        /**
         * The registry is put at RESUMED as soon as it is built and is never moved on, so anything
         * tied to this owner sees an active screen for the whole test.
         */
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        /**
         * The screen serves as its own view lifecycle owner.
         */
        override fun provideViewLifecycleOwner() = this
        override fun render(viewState: S) {
            states += viewState
        }
    }

    private val server = StandInServer()
    private lateinit var app: StandInApp
    private val analytics = AnalyticsManager(emptyMap())
    /**
     * Projects passed to the open-project callbacks, kept in the order they were opened.
     */
    private val opened = mutableListOf<IProject>()

    @Before
    fun start() {
        server.start()
        // The property is set before the app is built and cleared in stop, so each test's app
        // talks to that test's server.
        System.setProperty(ServerAddress.PROPERTY, server.address)
        app = StandInApp("screens")
        // Blocks until the demo user is signed in, so every presenter starts with a session.
        runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /**
     * Builds a single LentaManager over shared favourite and feed repositories. The feed test
     * passes this one instance to the container presenter and both feed presenters, which is how a
     * favourite toggled in one feed shows up in the other feed and in the header.
     */
    private fun lentaManager(): LentaManager {
        // The app's background executor and post-execution thread, passed to every use case.
        val (executor, ui) = app.threadExecutor to app.postExecutionThread
        val favorites = FavoriteProjectsRepositoryImpl(app.api)
        val lenta = LentaRepositoryImpl(app.api)
        return LentaManager(
            FavoriteProjectsManager(
                AddFavoriteUseCase(executor, ui, favorites), DeleteFavoriteUseCase(executor, ui, favorites),
                CheckIsFavoriteUseCase(favorites), UpdateFavoriteUseCase(executor, ui, favorites)
            ),
            ContinueWatchManager(GetTracksProgressUseCase(executor, ui, TracksProgressRepositoryImpl(app.api))),
            LentaAllUseCase(executor, ui, lenta), LentaFavoriteUseCase(executor, ui, lenta),
            LentaAllMoreUseCase(executor, ui, lenta), LentaFavoriteMoreUseCase(executor, ui, lenta),
            ContinueProjectsUseCase(executor, ui, ContinueProjectsRepositoryImpl(app.api))
        )
    }

    /**
     * The cast fails the test if the last rendered state is not Success.
     */
    private fun Screen<LentaState>.last() = states.last() as LentaState.Success

    @Test
    fun feedsPageTheirOwnPostsAndAFavouriteMovesBetweenThemAndIntoTheHeader() {
        val demo = server.store.users.first { it.email == "demo@media-app.example" }
        // Seeds watch progress on two tracks so the header's continue-watching row has two entries
        // to order and delete.
        demo.progress[10211] = Progress(600, 1200)
        demo.progress[10311] = Progress(300, 1200)
        val lenta = lentaManager()
        // The three empty lambdas are navigation callbacks that this test does not check.
        val container = LentaContainerPresenter(lenta, analytics, {}, {}, {})
        val header = Screen<LentaContainerViewState>().also { container.onViewCreated(it) }
        container.onCreate()
        val all = LentaAllPresenter(analytics, lenta, {}, { opened += it })
        val favorite = LentaFavoritePresenter(analytics, lenta, {}, { opened += it })
        val allScreen = Screen<LentaState>().also { all.onViewCreated(it) }
        val favoriteScreen = Screen<LentaState>().also { favorite.onViewCreated(it) }
        all.onCreate()
        favorite.onCreate()
        // Loading is rendered synchronously by onCreate, before any answer comes back.
        assertEquals(LentaState.Loading, allScreen.states.first())
        awaitMain { allScreen.states.size > 1 && favoriteScreen.states.size > 1 }
        // The first page of the all feed holds 5 posts and reports that more can follow.
        assertEquals(5, allScreen.last().items.size)
        assertTrue(allScreen.last().hasMore)
        // The favourite feed renders exactly one Success after Loading: empty, with hasMore false.
        assertEquals(listOf(0 to false), favoriteScreen.states.drop(1).map { (it as LentaState.Success).items.size to it.hasMore })

        all.loadMore()
        // After loadMore the all feed holds 13 posts (the 5 already shown plus the next page).
        awaitMain { allScreen.last().items.size == 13 }
        // Loading more in one feed does not render the other again; it still has only Loading and
        // one Success.
        assertEquals(2, favoriteScreen.states.size)

        val post = allScreen.last().items.first()
        all.onLentaProjectImageClick(post)
        // The image click hands the same post to the open callback.
        assertEquals(listOf<IProject>(post), opened)
        fun header() = header.states.last() as LentaContainerViewState.Success
        // The safe cast is used because the header may still be showing a non-Success state while
        // the test waits.
        awaitMain { (header.states.last() as? LentaContainerViewState.Success)?.tracksWithProgress?.size == 2 }
        // The header lists 10311 before 10211, the reverse of the order in which their progress
        // was seeded.
        assertEquals(listOf(10311L, 10211L), header().tracksWithProgress.map { it.trackId })
        // Deleting one entry leaves only 10211 in the header.
        container.onDeleteContinueWatch(10311L)
        awaitMain { header().tracksWithProgress.size == 1 }
        all.onFavoriteClick(post)
        // Favouriting from the all feed must reach both feeds: the favourite feed gets items and
        // the all feed's first post is marked.
        awaitMain { favoriteScreen.last().items.isNotEmpty() && allScreen.last().items.first().isFavorite }
        assertTrue(favoriteScreen.last().items.all { it.projectId == post.projectId })
        // The header now lists the favoured project, and the deleted track does not come back.
        assertEquals(listOf(post.projectId) to listOf(10211L), header().let { h ->
            h.favoriteProjects.map { it.projectId } to h.tracksWithProgress.map { it.trackId }
        })
        // Unfavouriting from the favourite feed empties it and clears the mark in the all feed.
        favorite.onFavoriteClick(favoriteScreen.last().items.first())
        awaitMain { favoriteScreen.last().items.isEmpty() && allScreen.last().items.none { it.isFavorite } }

        server.stop()
        // Counts the header states rendered so far, so only states rendered after the reload are
        // searched for a failure.
        val shown = header.states.size
        // With the server stopped, reloading must end in Failure for the feed and also for the
        // header.
        all.loadFirst()
        awaitMain(30) {
            allScreen.states.last() is LentaState.Failure && header.states.drop(shown).any { it is LentaContainerViewState.Failure }
        }
        container.onDestroy()
        all.onDestroy()
        favorite.onDestroy()
    }

    @Test
    fun catalogShowsItsPageRefreshesAndFails() {
        // The open callback records the project, and the other two callbacks are left empty.
        val presenter = CatalogPresenter(
            analytics, CatalogPageUseCase(app.threadExecutor, app.postExecutionThread, PagesRepositoryImpl(app.api)),
            { opened += it }, {}, {}
        )
        val screen = Screen<CatalogViewState>().also { presenter.onViewCreated(it) }
        presenter.onCreate()
        // Waits until the screen has moved past Loading, then expects Success.
        awaitMain { screen.states.last() !is CatalogViewState.Loading }
        val page = (screen.states.last() as CatalogViewState.Success).value
        assertTrue(page.sliderItems.isNotEmpty())
        assertEquals(server.store.site.catalog.tabs.size, page.newTracks.size)
        assertEquals(page.newTracks.size, page.popularProjects.size)

        presenter.refresh()
        // Refresh renders Refreshing synchronously, before the new page arrives.
        assertEquals(CatalogViewState.Refreshing, screen.states.last())
        awaitMain { screen.states.last() is CatalogViewState.Success }
        // Takes the first tab of the first popular-project group.
        val project = (screen.states.last() as CatalogViewState.Success).value.popularProjects.first().tabs.first()
        presenter.onPopularProjectClick(project)
        assertEquals(listOf<IProject>(project), opened)

        server.stop()
        // With the server stopped, the refresh must end in Failure.
        presenter.refresh()
        awaitMain { screen.states.last() is CatalogViewState.Failure }
        presenter.onDestroy()
    }

    @Test
    fun searchFindsProjectsKeepsTheChosenOneFirstAmongTenRecentAndShowsPopularForAnEmptyQuery() {
        val (executor, ui) = app.threadExecutor to app.postExecutionThread
        // Fills the storage with ten queries before the presenter exists: "query 1" goes in first
        // and "query 10" last.
        val storage = RecentSearchStorageImpl(app.preferences)
        (1..10).forEach { storage.addToRecentSearch("query $it") }
        val recent = RecentSearchRepositoryImpl(storage)
        val presenter = SearchPresenter(
            analytics, SearchProjectsUseCase(executor, ui, SearchRepositoryImpl(app.api)),
            PopularProjectsUseCase(executor, ui, LentaRepositoryImpl(app.api)),
            GetRecentSearchUseCase(executor, ui, recent), AddToRecentSearchUseCase(executor, ui, recent), { opened += it }
        )
        val screen = Screen<SearchViewState>().also { presenter.onViewCreated(it) }
        presenter.onCreate()
        // A null list means not loaded yet, so the wait lasts until both lists have arrived.
        awaitMain { screen.states.last().value.let { it.popularProjects != null && it.recentSearch != null } }
        assertTrue(screen.states.last().value.popularProjects!!.isNotEmpty())

        // Changes the text, advances the main looper's clock by 300 ms so work delayed by the text
        // change can run, then waits for results.
        fun search(text: String) {
            presenter.onSearchTextChanged(text)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            awaitMain { screen.states.last().value.searchResults != null }
        }
        search("Кухон")
        // A partial word matches exactly one project title.
        val found = screen.states.last().value.searchResults!!
        assertEquals(listOf("Кухонные будни"), found.map { it.title })
        presenter.onSearchProjectClick(found.first())
        // Opening a found project puts its title at the front of the recent searches.
        awaitMain { screen.states.last().value.recentSearch!!.first() == "Кухонные будни" }
        // The list stays at ten. Adding the title to the ten stored queries drops the oldest,
        // "query 1", which leaves the title followed by "query 10" down to "query 2".
        assertEquals(listOf("Кухонные будни") + (10 downTo 2).map { "query $it" }, screen.states.last().value.recentSearch)
        assertEquals(listOf<IProject>(found.first()), opened)

        search(" ")
        // A blank query gives an empty result list, not null.
        assertEquals(emptyList<Any>(), screen.states.last().value.searchResults)
        search("нет такого")
        // A query that matches nothing also gives an empty list.
        assertEquals(emptyList<Any>(), screen.states.last().value.searchResults)
        presenter.onDestroy()
    }

    @Test
    fun feedAdapterShowsOnePostAsAnImageSeveralAsASliderAndProgressWhileMoreMayCome() {
        // Real feed items from the presenter give the adapter real content to bind.
        val lenta = lentaManager()
        val screen = Screen<LentaState>()
        LentaAllPresenter(analytics, lenta, {}, {}).apply { onViewCreated(screen); onCreate() }
        awaitMain { screen.states.last() is LentaState.Success }
        val single = screen.last().items.first()
        // A copy with its contents doubled, so it has more than one content item and is shown as a
        // slider.
        val slider = single.copy(contents = single.contents + single.contents)
        val clicked = mutableListOf<Int>()
        // Only the last callback is recorded: it receives the clicked position.
        val adapter = NewLentaAdapter(Glide.with(app.context), {}, {}, { position, _ -> clicked += position })
        // True means more items may come, so the adapter adds a progress row after the two posts.
        adapter.setLentaItems(listOf(single, slider), true)

        // Three rows: single image at position 0, slider at 1 and progress at 2.
        assertEquals(listOf(0, 1, 2), (0..2).map { adapter.getItemViewType(it) })
        val parent = RecyclerView(app.context).apply { layoutParams = FrameLayout.LayoutParams(1000, 1000) }
        parent.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(app.context)
        parent.adapter = adapter
        parent.measure(0, 0)
        // The layout is 10000 pixels tall, so the rows get laid out and bound and can be found by
        // position.
        parent.layout(0, 0, 1000, 10000)
        // The cast fails the test if the first row is not bound as a single-image holder.
        val holder = parent.findViewHolderForAdapterPosition(0) as NewLentaAdapter.SingleImageVH
        holder.itemView.performClick()
        assertEquals(listOf(0), clicked)
        // False removes the progress row, so one item gives a count of 1.
        adapter.setLentaItems(listOf(single), false)
        assertEquals(1, adapter.itemCount)
    }
}
