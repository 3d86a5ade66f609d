/*
 * Loads a project's feed through a use case and publishes the result as view states. subscribe
 * shows Loading and fetches the first page. loadMore appends the next page, keyed by the pagingId
 * of the last loaded item. Favorite changes reported by the manager rewrite the isFavorite flags
 * in the current list. Each request first disposes the previous use-case run, and onDestroy
 * disposes it and unregisters the listener.
 */
package com.elbenia.ctc.view.specproject

import com.elbenia.ctc.FavoriteProjectsChangedListener
import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.MyFeedWidgetUseCase
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 * The click callbacks default to null; while they are null, clicks on content items and project
 * images do nothing.
 */
class SpecProjectLentaPresenter @Inject constructor(private val analyticsManager: AnalyticsManager,
                                                private val myFeedWidgetUseCase: MyFeedWidgetUseCase,
                                                private val favoriteProjectsManager: FavoriteProjectsManager,
                                                private var onProjectClicked: ((IProject) -> Unit)? = null,
                                                private var onContentItemClicked: ((LentaItemContentModel) -> Unit)? = null) :
    BasePresenter<SpecProjectLentaViewState, BaseView<SpecProjectLentaViewState>>(),
    FavoriteProjectsChangedListener {

    /**
     * Used by both the first-page request and the next-page request.
     */
    var projectId: Long = 0

    override fun onViewCreated(view: BaseView<SpecProjectLentaViewState>) {
        super.onViewCreated(view)
        analyticsManager.sendEvent(Screen.SPECIAL_PROJECT, ScreenOpenEvent)
    }

    /**
     * Items without a projectId are ignored. A favorite is removed, and any other item is added
     * with isNew false. The list itself is updated later, through onFavoriteProjectsChanged.
     */
    fun onFavoriteClick(item: LentaItemModel) {
        item.projectId?.let {
            if (item.isFavorite) {
                favoriteProjectsManager.deleteFavoriteProject(it)
            } else {
                favoriteProjectsManager.addFavoriteProject(FavoriteProjectModel(
                        projectId = it,
                        isNew = false,
                        imageModel = item.imageModel,
                        projectPageUrl = item.projectPageUrl,
                        projectTitle = item.projectTitle
                ))
            }
        }
    }

    fun onContentItemClick(item: LentaItemContentModel) {
        onContentItemClicked?.invoke(item)
    }

    fun onLentaProjectImageClick(project: IProject) {
        onProjectClicked?.invoke(project)
    }

    fun subscribe() {
        favoriteProjectsManager.addListener(this)
        // Loading replaces any earlier list, so loadMore returns at once until the first page
        // arrives.
        apply(SpecProjectLentaViewState.Loading)
        loadPage()
    }

    private fun loadPage() {
        // Cancels any earlier request, such as a pending loadMore, so that its result cannot
        // overwrite this one.
        myFeedWidgetUseCase.dispose()

        myFeedWidgetUseCase.execute(object : DisposableObserver<List<LentaItemModel>>() {
            override fun onComplete() {

            }

            override fun onNext(result: List<LentaItemModel>) {
                // hasMore is true whenever the page is non-empty, so an empty first page gives
                // hasMore false.
                apply(SpecProjectLentaViewState.Success(result, result.isNotEmpty()))
            }

            override fun onError(e: Throwable) {
                apply(SpecProjectLentaViewState.Failure(e))
            }
        }, MyFeedWidgetUseCase.Params(pagingId = null, projectId = projectId))
    }

    fun loadMore() {
        // Only a non-empty Success state can be paged; in Loading or Failure, or with an empty
        // list, no request is made.
        val items = (viewState as? SpecProjectLentaViewState.Success)?.value
        if (items.isNullOrEmpty()) return
        // The next page starts after the last loaded item
        val lastItemPagingId = items.last().pagingId

        myFeedWidgetUseCase.dispose()

        myFeedWidgetUseCase.execute(object : DisposableObserver<List<LentaItemModel>>() {

            override fun onComplete() {

            }

            override fun onNext(result: List<LentaItemModel>) {
                // Reads the list as it stands when the page arrives, so favorite flags updated in
                // the meantime are kept. For example, 20 loaded plus 10 new gives 30 with hasMore
                // true, while an empty page keeps 20 and sets hasMore false.
                val list = (viewState as SpecProjectLentaViewState.Success).value
                apply(SpecProjectLentaViewState.Success(list + result, result.isNotEmpty()))
            }

            // A failed next page leaves the state unchanged, so the loaded list stays on screen.
            override fun onError(e: Throwable) {}
        }, MyFeedWidgetUseCase.Params(projectId = projectId, pagingId = lastItemPagingId))
    }

    override fun onDestroy() {
        myFeedWidgetUseCase.dispose()
        favoriteProjectsManager.removeListener(this)
    }

    /**
     * The favoriteProjects argument is not read; each item's status is looked up in the manager
     * instead. Only a Success state is rewritten, and hasMore is carried over.
     */
    override fun onFavoriteProjectsChanged(favoriteProjects: List<FavoriteProjectModel>, needLoad: Boolean) {
        val success = viewState as? SpecProjectLentaViewState.Success
        if (success != null) {
            val items = updateLentaItemsFavoriteStatus(success.value)
            apply(SpecProjectLentaViewState.Success(items, success.hasMore))
        }
    }

    /**
     * Copies only the items whose flag disagrees with the manager: an item with isFavorite false
     * that the manager reports as favorite becomes a copy with true, and every other item is
     * reused as is.
     */
    private fun updateLentaItemsFavoriteStatus(lentaItems: List<LentaItemModel>): List<LentaItemModel> {
        val mappedList = mutableListOf<LentaItemModel>()
        lentaItems.forEach { item ->
            if (item.isFavorite != favoriteProjectsManager.checkIsProjectFavorite(item.projectId)) {
                mappedList.add(item.copy(isFavorite = !item.isFavorite))
            } else {
                mappedList.add(item)
            }
        }
        return mappedList
    }
}
