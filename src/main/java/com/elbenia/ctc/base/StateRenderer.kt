package com.elbenia.ctc.base

/**
 * A view that draws a view state of type T.
 */
interface StateRenderer<T> {
    /**
     * Draws the given state. Which views change is up to the implementing screen.
     */
    fun render(viewState: T)
}
