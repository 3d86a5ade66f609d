/*
 * Turns catalog loads into view states: onCreate starts with Loading and refresh with Refreshing,
 * and both go through loadPage, which ends in Success or Failure. Slider, new-track and
 * popular-project clicks log an event and then navigate, tab switches only log, and search
 * navigates without logging. onDestroy disposes the use case and nulls the three callbacks.
 */
package com.elbenia.ctc.view.main.fragments.catalog

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.CatalogProjectsProject
import com.elbenia.ctc.analytics.CatalogProjectsTab
import com.elbenia.ctc.analytics.CatalogSlider
import com.elbenia.ctc.analytics.NewVideosTab
import com.elbenia.ctc.analytics.NewVideosTrack
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase
import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.TitleCode
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 * The catalog (fourth tab): the catalog page with its slider, new tracks and popular projects.
 * Clicks are reported to analytics, then handed to the navigation callbacks, which onDestroy drops.
 */
class CatalogPresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val catalogPageUseCase: CatalogPageUseCase,
    private var onProjectClicked: ((IProject) -> Unit)?,
    private var onTrackClicked: ((IProjectWithTrack) -> Unit)?,
    private var onSearchClicked: (() -> Unit)?
) : BasePresenter<CatalogViewState, BaseView<CatalogViewState>>() {

    private fun loadPage() {
        // Every call runs the use case again; onNext becomes Success, onError becomes Failure, and
        // completion changes nothing.
        catalogPageUseCase.execute(object : DisposableObserver<CatalogPageModel>() {
            override fun onNext(result: CatalogPageModel) {
                apply(CatalogViewState.Success(result))
            }

            override fun onError(e: Throwable) {
                apply(CatalogViewState.Failure(e))
            }

            override fun onComplete() {}
        }, Unit)
    }

    /**
     * The first load, also the retry after an error: progress over the whole screen.
     */
    fun onCreate() {
        // Loading is applied first, so the view sees it before any result.
        apply(CatalogViewState.Loading)
        loadPage()
    }

    /**
     * The pull to refresh: the page stays on screen while it loads again.
     */
    fun refresh() {
        apply(CatalogViewState.Refreshing)
        loadPage()
    }

    override fun onViewCreated(view: BaseView<CatalogViewState>) {
        super.onViewCreated(view)
        // Sent on each onViewCreated, so every new view counts as a screen opening.
        analyticsManager.sendEvent(Screen.CATALOG, ScreenOpenEvent)
    }

    override fun onDestroy() {
        // Disposing stops a load in progress; with the callbacks null, later clicks still log
        // analytics but navigate nowhere.
        catalogPageUseCase.dispose()
        onProjectClicked = null
        onTrackClicked = null
        onSearchClicked = null
    }

    fun onSliderProjectClick(project: IProject) {
        analyticsManager.sendEvent(Screen.CATALOG, CatalogSlider(project.projectPageUrl))
        onProjectClicked?.invoke(project)
    }

    fun onNewTrackClick(projectWithTrack: IProjectWithTrack) {
        analyticsManager.sendEvent(Screen.CATALOG, NewVideosTrack(projectWithTrack.projectPageUrl, projectWithTrack.trackId))
        onTrackClicked?.invoke(projectWithTrack)
    }

    fun onNewTrackTabClick(titleCode: TitleCode) {
        analyticsManager.sendEvent(Screen.CATALOG, NewVideosTab(titleCode))
    }

    fun onPopularProjectClick(project: IProject) {
        analyticsManager.sendEvent(Screen.CATALOG, CatalogProjectsProject(project.projectPageUrl))
        onProjectClicked?.invoke(project)
    }

    fun onPopularProjectsTabClick(titleCode: TitleCode) {
        analyticsManager.sendEvent(Screen.CATALOG, CatalogProjectsTab(titleCode))
    }

    fun onSearchClick() {
        onSearchClicked?.invoke()
    }
}
