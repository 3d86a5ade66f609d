/*
 * Visibility auto-events carrying position, project and widget ids; the private constructor lets
 * only the nested subclasses be built.
 */
package com.elbenia.ctc.analytics

sealed class VisibilityItem private constructor(val position: String?, val projectId: String?, val widgetId: String?
) : AutoEvent() {

    class MainVisibilityItem(position: String?, projectId: String?, widgetId: String?
    ) : VisibilityItem(position, projectId, widgetId)

    /**
     * rawPosition is passed through unchanged as position.
     */
    class FavoriteVisibilityItem(rawPosition: String?, projectId: String?, widgetId: String?
    ) : VisibilityItem(rawPosition, projectId, widgetId)
}
