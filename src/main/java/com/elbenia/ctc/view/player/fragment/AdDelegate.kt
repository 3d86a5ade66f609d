/*
 * Single-method callback; BannerWrapper calls adSuccess on the main thread.
 */
package com.elbenia.ctc.view.player.fragment

interface AdDelegate {
    fun adSuccess()
}
