package com.elbenia.ctc.domain.models.v2.widgets

/**
 * Anything that opens a project page.
 */
interface IProject {
    /**
     * Nullable, since the widgets these items are built from may omit their page url.
     */
    val projectPageUrl: String?
}
