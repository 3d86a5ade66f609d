package com.elbenia.ctc.navigation

import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel

/**
 * The feed opens projects, their tracks and search; a post with its own link opens that link.
 */
class LentaFlowCoordinator(
    private val mainNavigator: MainNavigator,
    private val rootNavigator: RootNavigator
) {

    fun onProjectClicked(project: IProject) {
        project.projectPageUrl?.let { mainNavigator.showProject(it, null) }
    }

    fun onTrackClicked(track: IProjectWithTrack) {
        track.projectPageUrl?.let { mainNavigator.showProject(it, track.trackId) }
    }

    fun onContentItemClicked(item: LentaItemContentModel) {
        // A post's own link wins; without one, the post opens as a track of its project.
        item.androidUrl?.let { rootNavigator.initiateDeeplink(it) } ?: onTrackClicked(item)
    }

    fun onSearchClicked() = mainNavigator.showSearch()
}
