package com.elbenia.ctc.domain.models.v2.widgets

/**
 * Category of a catalog tab.
 */
enum class TitleCode {
    /**
     * Any use of name or ordinal ties callers to this spelling and order.
     */
    ALL,
    SERIAL,
    FILM,
    SHOW,
    CARTOON
}
