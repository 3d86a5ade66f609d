/*
 * Gives LentaBasePresenter its answers for the favourites feed: the favourite-screen flag is true,
 * and the avatar, content-item and favourite-change hooks return favourite-feed analytics events
 * for the ids passed in. Its constructor has the same shape as LentaAllPresenter's, so the two
 * feeds differ only in these answers.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.LentaManager
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.ChangeProjectFavoriteStatusFromFavoriteFeed
import com.elbenia.ctc.analytics.ContentItemFeed
import com.elbenia.ctc.analytics.LentaFavoriteProjectAvatar
import com.elbenia.ctc.domain.models.v2.widgets.IProject
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel
import javax.inject.Inject

/**
 * The feed of the favourite projects (second tab of the feed), reported to analytics as the
 * favourites feed.
 */
class LentaFavoritePresenter @Inject constructor(
    analyticsManager: AnalyticsManager,
    lentaManager: LentaManager,
    onContentItemClicked: ((LentaItemContentModel) -> Unit)?,
    onProjectClicked: ((IProject) -> Unit)?
) : LentaBasePresenter(analyticsManager, lentaManager, onContentItemClicked, onProjectClicked) {

    /**
     * This is the only way the favourites feed tells the base class which screen it is.
     */
    override fun isFavoriteScreen() = true

    override fun getProjectAvatarEvent(projectId: String, widgetId: String?): AnalyticsEvent =
        LentaFavoriteProjectAvatar(projectId, widgetId)

    override fun getContentItemEvent(position: String, projectId: String, widgetId: String): AnalyticsEvent =
        ContentItemFeed.FavoriteContentItemFeed(position, projectId, widgetId)

    override fun getChangeFavoriteStatusEvent(
        isFavorite: Boolean,
        projectId: String?,
        widgetId: String?
    ): AnalyticsEvent = if (isFavorite) {
        // The flag is read the same way as on the main feed: true reports a removal, false an
        // addition.
        ChangeProjectFavoriteStatusFromFavoriteFeed.RemoveProjectFromFavorite(projectId, widgetId)
    } else {
        ChangeProjectFavoriteStatusFromFavoriteFeed.AddProjectToFavorite(projectId, widgetId)
    }
}
