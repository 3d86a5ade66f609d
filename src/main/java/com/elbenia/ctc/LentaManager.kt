package com.elbenia.ctc

import com.elbenia.ctc.domain.interactor.ContinueProjectsUseCase
import com.elbenia.ctc.domain.interactor.LentaAllMoreUseCase
import com.elbenia.ctc.domain.interactor.LentaAllUseCase
import com.elbenia.ctc.domain.interactor.LentaFavoriteMoreUseCase
import com.elbenia.ctc.domain.interactor.LentaFavoriteUseCase
import com.elbenia.ctc.domain.interactor.UseCase
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaPageModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The two feeds (all projects, favourites) with their header: the first page, the next pages and
 * refreshing them, the favourite marks, and the tracks to continue watching. The content
 * listeners get the posts, the common listeners the header.
 */
@Singleton
class LentaManager @Inject constructor(
    private val favoriteProjectsManager: FavoriteProjectsManager,
    private val continueWatchManager: ContinueWatchManager,
    private val lentaAllUseCase: LentaAllUseCase,
    private val lentaFavoriteUseCase: LentaFavoriteUseCase,
    private val lentaAllMoreUseCase: LentaAllMoreUseCase,
    private val lentaFavoriteMoreUseCase: LentaFavoriteMoreUseCase,
    private val continueProjectsUseCase: ContinueProjectsUseCase
) : FavoriteProjectsChangedListener {

    /**
     * One feed's posts as loaded so far.
     */
    private class Feed(
        val firstUseCase: UseCase<LentaPageModel, Unit>,
        val moreUseCase: UseCase<List<LentaItemModel>, Long?>
    ) {
        /**
         * Every post loaded so far, first page and next pages together.
         */
        var items: List<LentaItemModel> = emptyList()
        /**
         * False until a page arrives, and again after a page comes back empty.
         */
        var hasMore = false
        /**
         * Set by the first loadFirst and never cleared; refresh reloads only feeds that have it.
         */
        var requested = false
        /**
         * Keeps to one next-page request at a time.
         */
        var loadingMore = false
    }

    private val commonListeners = linkedSetOf<LentaManagerCommonListener>()
    private val contentListeners = linkedSetOf<LentaManagerContentListener>()
    private val allFeed = Feed(lentaAllUseCase, lentaAllMoreUseCase)
    private val favoriteFeed = Feed(lentaFavoriteUseCase, lentaFavoriteMoreUseCase)

    init {
        // The manager listens to the favourites for its whole life; it never removes itself.
        favoriteProjectsManager.addListener(this)
    }

    fun addCommonListener(listener: LentaManagerCommonListener) {
        commonListeners += listener
    }

    fun removeCommonListener(listener: LentaManagerCommonListener) {
        commonListeners -= listener
    }

    fun addContentListener(listener: LentaManagerContentListener) {
        contentListeners += listener
    }

    fun removeContentListener(listener: LentaManagerContentListener) {
        contentListeners -= listener
    }

    private fun feed(isFavorite: Boolean) = if (isFavorite) favoriteFeed else allFeed

    /**
     * Loads the feed from its first page; the page's favourites and tracks to continue go to the
     * header. A next page still on its way is dropped.
     */
    fun loadFirst(isFavorite: Boolean) {
        val feed = feed(isFavorite)
        // Set before the request, so refresh reloads this feed even when this load fails.
        feed.requested = true
        // Disposing both keeps an older first or next page from landing on the new list.
        feed.firstUseCase.dispose()
        feed.moreUseCase.dispose()
        // A disposed request never calls back, so the flag is cleared here or loadMore would stay
        // blocked.
        feed.loadingMore = false
        feed.firstUseCase.execute(object : DisposableObserver<LentaPageModel>() {
            override fun onNext(page: LentaPageModel) {
                feed.items = page.items
                // An empty first page means there are no next pages.
                feed.hasMore = page.items.isNotEmpty()
                // These favourites come back through onFavoriteProjectsChanged, which marks the
                // posts.
                favoriteProjectsManager.updateFavoriteProjects(page.favoriteProjects)
                // A failure of the tracks' progress goes to the header only.
                continueWatchManager.updateTracks(page.continueWatchTracks, ::notifyTracks, ::notifyCommonError)
                notifyContent(isFavorite)
            }

            override fun onError(e: Throwable) {
                // A failed first page is told to both the posts and the header.
                contentListeners.toList().forEach { it.contentError(e, isFavorite) }
                notifyCommonError(e)
            }

            override fun onComplete() {}
        }, Unit)
    }

    /**
     * Loads the posts after the last one; nothing while a page is on its way or after an empty
     * page.
     */
    fun loadMore(isFavorite: Boolean) {
        val feed = feed(isFavorite)
        // The empty check also keeps last() below from throwing.
        if (feed.loadingMore || !feed.hasMore || feed.items.isEmpty()) return
        feed.loadingMore = true
        feed.moreUseCase.execute(object : DisposableObserver<List<LentaItemModel>>() {
            override fun onNext(items: List<LentaItemModel>) {
                // New posts are appended as they come; duplicates are not removed.
                feed.items = feed.items + items
                feed.hasMore = items.isNotEmpty()
                feed.loadingMore = false
                notifyContent(isFavorite)
            }

            override fun onError(e: Throwable) {
                // Cleared on failure too, so the next loadMore can try again.
                feed.loadingMore = false
                contentListeners.toList().forEach { it.contentError(e, isFavorite) }
            }

            override fun onComplete() {}
        }, feed.items.last().pagingId)
    }

    /**
     * Loads anew the feeds that were loaded, or the feed of all projects when none was.
     */
    fun refresh() {
        // Nothing loaded gives loadFirst(false); favourites only gives loadFirst(true); both give
        // all first, then favourites.
        listOf(false, true).filter { feed(it).requested }.ifEmpty { listOf(false) }.forEach { loadFirst(it) }
    }

    fun addFavoriteProject(project: FavoriteProjectModel) {
        favoriteProjectsManager.addFavoriteProject(project)
    }

    fun deleteFavoriteProject(projectId: Long) {
        favoriteProjectsManager.deleteFavoriteProject(projectId)
    }

    /**
     * Takes the track out of the tracks to continue; where the server refuses, the track stays.
     */
    fun onDeleteContinueWatch(trackId: String) {
        continueProjectsUseCase.execute(object : DisposableObserver<Unit>() {
            override fun onNext(result: Unit) {
                continueWatchManager.removeTrack(trackId)
                notifyTracks(continueWatchManager.tracks)
            }

            // On refusal the unchanged tracks are sent again, so the header can show the track
            // once more.
            override fun onError(e: Throwable) = notifyTracks(continueWatchManager.tracks)

            override fun onComplete() {}
        }, trackId)
    }

    /**
     * The user kept the track: the header shows the tracks as they are.
     */
    fun onNotDeleteContinueWatch() {
        notifyTracks(continueWatchManager.tracks)
    }

    /**
     * The header gets the favourites, the posts get their marks; when the user changed them, the
     * favourites feed is loaded anew.
     */
    override fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>, needLoad: Boolean) {
        commonListeners.toList().forEach { it.onFavoriteProjectsChanged(favoriteProjects, needLoad) }
        // A set, so each post's check is a lookup.
        val projectIds = favoriteProjects.map { it.projectId }.toSet()
        listOf(false, true).forEach { isFavorite ->
            val feed = feed(isFavorite)
            val marked = feed.items.map { item ->
                val favorite = item.projectId != null && item.projectId in projectIds
                // Unchanged posts keep their instance; isVisible is carried over by hand so a
                // re-marked post keeps it.
                if (item.isFavorite == favorite) item else item.copy(isFavorite = favorite).also { it.isVisible = item.isVisible }
            }
            // Only a feed whose marks changed is sent again.
            if (marked != feed.items) {
                feed.items = marked
                notifyContent(isFavorite)
            }
        }
        // Only a feed that was loaded is reloaded, and only after the user's own change.
        if (needLoad && favoriteFeed.requested) loadFirst(true)
    }

    private fun notifyContent(isFavorite: Boolean) {
        val feed = feed(isFavorite)
        // Each listener gets its own mutable copy, so changing it touches neither the feed nor
        // other listeners.
        contentListeners.toList().forEach { it.contentSuccess(feed.items.toMutableList(), feed.hasMore, isFavorite) }
    }

    private fun notifyTracks(tracks: List<ContinueWatchTrackModel>) {
        commonListeners.toList().forEach { it.onContinueWatchTracksUpdated(tracks) }
    }

    private fun notifyCommonError(throwable: Throwable) {
        commonListeners.toList().forEach { it.commonError(throwable) }
    }
}
