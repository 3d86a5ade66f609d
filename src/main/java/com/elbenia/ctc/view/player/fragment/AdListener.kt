package com.elbenia.ctc.view.player.fragment

/**
 * Hears how a banner slot's ad request ended; called on the main thread.
 */
interface AdListener {
    /** An MRAID banner came and is about to be shown. */
    fun adMraidSuccess()

    /** The slot has no banner. */
    fun adNoBanner()
}
