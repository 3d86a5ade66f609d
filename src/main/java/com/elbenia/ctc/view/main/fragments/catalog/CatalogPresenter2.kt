/*
 * Runs the catalog screen logic: it loads the page through CatalogPageUseCase and publishes
 * Loading, Refreshing, Success or Failure through apply. User actions become analytics events, and
 * item and search clicks also call the navigation callbacks passed to the constructor. A first
 * load starts with Loading and a pull-to-refresh with Refreshing, and both then run the same
 * loadPage. Tab changes are only recorded for analytics.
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
import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase
import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.TitleCode
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

class CatalogPresenter2 @Inject constructor(
    val analyticsManager: AnalyticsManager,
    val catalogPageUseCase: CatalogPageUseCase,
    private var onProjectClicked: ((IProject) -> Unit)? = null,
    private var onTrackClicked: ((IProjectWithTrack) -> Unit)? = null,
    private var onSearchClicked: (() -> Unit)? = null
) : BasePresenter2<CatalogViewState, BaseView2<CatalogViewState>>() {

    fun loadPage() {
        // The page result becomes Success and any error becomes Failure; completion adds no state.
        catalogPageUseCase.execute(object : DisposableObserver<CatalogPageModel>() {
            override fun onNext(result: CatalogPageModel) {
                apply(CatalogViewState.Success(result))
            }

            override fun onError(e: Throwable) {
                apply(CatalogViewState.Failure(e))
            }

            override fun onComplete() {

            }
        }, Unit)
    }

    fun onCreate() {
        // Called when the fragment is created and on error retry; Loading is applied first so the
        // progress layout is up before the request runs.
        apply(CatalogViewState.Loading)
        loadPage()
    }

    override fun onViewCreated(view: BaseView2<CatalogViewState>) {
        super.onViewCreated(view)
        // The screen-open event is sent each time a view is attached, not once per presenter.
        analyticsManager.sendEvent(Screen.CATALOG, ScreenOpenEvent)
    }

    override fun onDestroy() {
        // Disposes the use case first, then drops the project and track callbacks.
        catalogPageUseCase.dispose()
        onProjectClicked = null
        onTrackClicked = null
    }

    fun onNewTrackClick(projectWithTrack: IProjectWithTrack) {
        analyticsManager.sendEvent(Screen.CATALOG, NewVideosTrack(projectWithTrack.projectPageUrl, projectWithTrack.trackId))
        onTrackClicked!!(projectWithTrack)
    }

    fun onNewTrackTabClick(titleCode: TitleCode) {
        analyticsManager.sendEvent(Screen.CATALOG, NewVideosTab(titleCode))
    }

    fun onPopularProjectClick(project: IProject) {
        analyticsManager.sendEvent(Screen.CATALOG, CatalogProjectsProject(project.projectPageUrl))
        onProjectClicked!!(project)
    }

    fun onPopularProjectsTabClick(titleCode: TitleCode) {
        analyticsManager.sendEvent(Screen.CATALOG, CatalogProjectsTab(titleCode))
    }

    fun onSearchClick() {
        onSearchClicked!!()
    }

    fun onSliderProjectClick(project: IProject) {
        analyticsManager.sendEvent(Screen.CATALOG, CatalogSlider(project.projectPageUrl))
        onProjectClicked!!(project)
    }

    fun refresh() {
        // Unlike onCreate, Refreshing keeps the existing content on screen while the same load
        // runs again.
        apply(CatalogViewState.Refreshing)
        loadPage()
    }
}
