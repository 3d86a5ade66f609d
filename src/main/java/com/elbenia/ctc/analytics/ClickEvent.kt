package com.elbenia.ctc.analytics

/**
 * A tap of the user.
 */
sealed class ClickEvent : AnalyticsEvent() {
    /**
     * ClickEvent is sealed, so every tap event lies in this package and module and reports CLICK.
     */
    override val type: Type? = Type.CLICK
}
