/*
 * Gives LentaBasePresenter its answers for the all-projects feed: the favourite-screen flag is
 * false, and the avatar, content-item and favourite-change hooks return main-feed analytics events
 * built from the ids passed in. Everything else comes from the base class, which receives the
 * constructor's arguments unchanged.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.LentaManager
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.ChangeProjectFavoriteStatusFromMainFeed
import com.elbenia.ctc.analytics.ContentItemFeed
import com.elbenia.ctc.analytics.LentaMainProjectAvatar
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import javax.inject.Inject

/**
 * The feed of all projects (first tab of the feed), reported to analytics as the main feed.
 */
class LentaAllPresenter @Inject constructor(
    analyticsManager: AnalyticsManager,
    lentaManager: LentaManager,
    onContentItemClicked: ((LentaItemContentModel) -> Unit)?,
    onProjectClicked: ((IProject) -> Unit)?
) : LentaBasePresenter(analyticsManager, lentaManager, onContentItemClicked, onProjectClicked) {

    override fun isFavoriteScreen() = false

    override fun getProjectAvatarEvent(projectId: String, widgetId: String?): AnalyticsEvent =
        LentaMainProjectAvatar(projectId, widgetId)

    override fun getContentItemEvent(position: String, projectId: String, widgetId: String): AnalyticsEvent =
        ContentItemFeed.MainContentItemFeed(position, projectId, widgetId)

    override fun getChangeFavoriteStatusEvent(
        isFavorite: Boolean,
        projectId: String?,
        widgetId: String?
    ): AnalyticsEvent = if (isFavorite) {
        // A true isFavorite is reported as a removal and false as an addition, so the flag must be
        // the status that the click changes.
        ChangeProjectFavoriteStatusFromMainFeed.RemoveProjectFromFavorite(projectId, widgetId)
    } else {
        ChangeProjectFavoriteStatusFromMainFeed.AddProjectToFavorite(projectId, widgetId)
    }
}
