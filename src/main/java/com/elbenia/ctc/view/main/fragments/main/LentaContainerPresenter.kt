/*
 * Runs the main feed container screen and registers itself with lentaManager as a common listener
 * from onViewCreated until onDestroy, so manager updates arrive only between those calls. Errors
 * and list updates from the manager become LentaContainerViewState values passed to apply. The
 * favorites and continue-watch callbacks each merge into an existing Success, so updating one list
 * keeps the other. Click handlers forward to nullable callbacks given at construction, and
 * favorite clicks also send analytics. Refresh and delete requests go straight to lentaManager.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.LentaManager
import com.elbenia.ctc.LentaManagerCommonListener
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.HeaderFavoriteItem
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import javax.inject.Inject

class LentaContainerPresenter @Inject constructor(
    private val lentaManager: LentaManager,
    private val analyticsManager: AnalyticsManager,
    private var onProjectClicked: ((IProject) -> Unit)?,
    private var onTrackClicked: ((IProjectWithTrack) -> Unit)?,
    private var onSearchClicked: (() -> Unit)?
) : BasePresenter<LentaContainerViewState, BaseView<LentaContainerViewState>>(), LentaManagerCommonListener {


    override fun onViewCreated(view: BaseView<LentaContainerViewState>) {
        super.onViewCreated(view)
        lentaManager.addCommonListener(this)
        // The screen-open event is sent on every view creation, including when the view is
        // recreated.
        analyticsManager.sendEvent(Screen.MAIN, ScreenOpenEvent)
    }

    fun onCreate() {
        // Loading is set before any listener data arrives; the first tracks or favorites update
        // replaces it with Success.
        apply(LentaContainerViewState.Loading)
    }

    fun onFavoriteProjectClick(position: Int, model: FavoriteProjectModel) {
        // Position, id and title are sent as strings, so position 0 goes out as "0".
        analyticsManager.sendEvent(
            Screen.MAIN,
            HeaderFavoriteItem(
                position.toString(), model.projectId.toString(), model.projectTitle.toString()
            )
        )
        // When no callback was supplied, the click only produces the analytics event.
        onProjectClicked?.invoke(model)
    }

    fun onContinueWatchTrackClick(model: ContinueWatchTrackModel) {
        onTrackClicked?.invoke(model)
    }

    fun onSearchClick() {
        onSearchClicked?.invoke()
    }

    fun refresh() {
        lentaManager.refresh()
    }

    //region LentaManagerCommonListener
    override fun commonError(throwable: Throwable) {
        apply(LentaContainerViewState.Failure(throwable))
    }

    override fun onContinueWatchTracksUpdated(tracksWithProgress: List<ContinueWatchTrackModel>) {
        // The safe cast yields null when no state is set, and the elvis branch then builds a fresh
        // Success.
        val currentState = viewState as? LentaContainerViewState?
        val newState = currentState?.let {
            // Example: Success(favorites=[A], tracks=[]) followed by tracks [T] gives Success([A],
            // [T]). From Loading or Failure, favorites start as an empty list.
            if (it is LentaContainerViewState.Success) {
                it.copy(tracksWithProgress = tracksWithProgress)
            } else {
                LentaContainerViewState.Success(
                    favoriteProjects = emptyList(),
                    tracksWithProgress = tracksWithProgress
                )
            }
        } ?: LentaContainerViewState.Success(
            favoriteProjects = emptyList(),
            tracksWithProgress = tracksWithProgress
        )
        apply(newState)
    }

    override fun onFavoriteProjectsChanged(
        favoriteProjects: List<FavoriteProjectModel>,
        needLoad: Boolean
    ) {
        // needLoad is not read here; only the list reaches the state.
        val currentState = viewState as? LentaContainerViewState?
        val newState = currentState?.let {
            // This mirrors the tracks merge: an existing Success keeps its tracks, and any other
            // state starts with an empty track list.
            if (it is LentaContainerViewState.Success) {
                it.copy(favoriteProjects = favoriteProjects)
            } else {
                LentaContainerViewState.Success(
                    favoriteProjects = favoriteProjects,
                    tracksWithProgress = emptyList()
                )
            }
        } ?: LentaContainerViewState.Success(
            favoriteProjects = favoriteProjects,
            tracksWithProgress = emptyList()
        )
        apply(newState)
    }
    //endregion

    override fun onDestroy() {
        // Unregistering stops manager callbacks from calling apply after the presenter is
        // destroyed.
        lentaManager.removeCommonListener(this)
    }

    fun onDeleteContinueWatch(trackId: Long?) {
        // The nullable id is turned into a string before it is passed to the manager.
        lentaManager.onDeleteContinueWatch(trackId.toString())
    }

    fun onNotDeleteContinueWatch() {
        lentaManager.onNotDeleteContinueWatch()
    }

}
