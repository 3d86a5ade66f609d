package com.elbenia.ctc.analytics

/**
 * A project added to or removed from the favourites on the main feed.
 */
sealed class ChangeProjectFavoriteStatusFromMainFeed(
    val projectId: String?,
    val widgetId: String?
) : ClickEvent() {

    /**
     * Both ids may be null. Only the subclass tells adding apart from removing.
     */
    class AddProjectToFavorite(projectId: String?, widgetId: String?) : ChangeProjectFavoriteStatusFromMainFeed(projectId, widgetId)
    class RemoveProjectFromFavorite(projectId: String?, widgetId: String?) : ChangeProjectFavoriteStatusFromMainFeed(projectId, widgetId)
}
