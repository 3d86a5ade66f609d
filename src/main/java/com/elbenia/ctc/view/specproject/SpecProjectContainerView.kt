package com.elbenia.ctc.view.specproject

/**
 * The special-project tab as its presenter drives it: one of trivia, a special feed or a web page,
 * or progress, an error, or nothing at all.
 */
interface SpecProjectContainerView {
    fun showProgress()
    fun showError()
    fun showEmpty()
    fun showTrivia()
    fun showSpecProjectWebView(url: String)
    /**
     * projectTitle may be null, and implementers must handle that.
     */
    fun showSpecProjectLenta(projectId: Long, projectTitle: String?)
}
