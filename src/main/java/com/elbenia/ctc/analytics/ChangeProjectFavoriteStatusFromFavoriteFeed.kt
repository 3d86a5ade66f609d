/*
 * Sealed click event for a favorite-status change with nullable project and widget ids; the nested
 * add and remove classes pass both ids up to their superclass constructor.
 */
package com.elbenia.ctc.analytics

sealed class ChangeProjectFavoriteStatusFromFavoriteFeed(
    val projectId: String?,
    val widgetId: String?
) : ClickEvent() {

    class AddProjectToFavorite(projectId: String?, widgetId: String?) : ChangeProjectFavoriteStatusFromMainFeed(projectId, widgetId)
    class RemoveProjectFromFavorite(projectId: String?, widgetId: String?) : ChangeProjectFavoriteStatusFromMainFeed(projectId, widgetId)

}
