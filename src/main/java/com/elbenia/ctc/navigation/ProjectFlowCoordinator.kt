/*
 * Routes project-screen clicks: a project opens its page, and buying opens the paywall as
 * "project".
 */
package com.elbenia.ctc.navigation

import com.elbenia.ctc.domain.models.v2.widgets.IProject

class ProjectFlowCoordinator(
    private val mainNavigator: MainNavigator,
    private val purchaseFlowCoordinator: PurchaseFlowCoordinator
) {

    fun onProjectClicked(project: IProject) {
        // A project with no page URL is ignored.
        project.projectPageUrl?.let { mainNavigator.showProject(it, null) }
    }

    fun onBuySubClicked() {
        purchaseFlowCoordinator.showPurchase("project")
    }
}
