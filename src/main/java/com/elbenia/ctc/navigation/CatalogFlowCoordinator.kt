/*
 * Routes catalog clicks to MainNavigator. Projects and tracks open the project page, with the
 * track id for tracks, and search opens search.
 */
package com.elbenia.ctc.navigation

import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack

class CatalogFlowCoordinator(private val mainNavigator: MainNavigator) {

    fun onProjectClicked(project: IProject) {
        // A project with no page url is ignored.
        project.projectPageUrl?.let { mainNavigator.showProject(it, null) }
    }

    fun onTrackClicked(track: IProjectWithTrack) {
        track.projectPageUrl?.let { mainNavigator.showProject(it, track.trackId) }
    }

    fun onSearchClicked() = mainNavigator.showSearch()
}
