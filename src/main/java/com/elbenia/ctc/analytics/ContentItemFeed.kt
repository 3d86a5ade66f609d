/*
 * Sealed click event for a content item with nullable position, project id and widget id; the
 * main-feed and favorite-feed subclasses share the same three fields.
 */
package com.elbenia.ctc.analytics

sealed class ContentItemFeed(
    val position: String?,
    val projectId: String?,
    val widgetId: String?
) : ClickEvent() {

    class MainContentItemFeed(position: String?, projectId: String?, widgetId: String?) : ContentItemFeed(position, projectId, widgetId)

    class FavoriteContentItemFeed(position: String?, projectId: String?, widgetId: String?) : ContentItemFeed(position, projectId, widgetId)

}
