/*
 * Routes clicks in the special-project feed to project pages or deeplinks.
 */
package com.elbenia.ctc.navigation

import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel

class SpecProjectLentaFlowCoordinator(
    private val mainNavigator: MainNavigator,
    private val rootNavigator: RootNavigator
) {

    fun onProjectClicked(project: IProject) {
        project.projectPageUrl?.let { mainNavigator.showProject(it, null) }
    }

    fun onContentItemClicked(item: LentaItemContentModel) {
        // If androidUrl is null, the elvis falls through to the project page at the item's
        // trackId. If both URLs are null, nothing opens.
        item.androidUrl?.let { rootNavigator.initiateDeeplink(it) }
            ?: item.projectPageUrl?.let { mainNavigator.showProject(it, item.trackId) }
    }
}
