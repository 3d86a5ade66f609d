/*
 * Lists the video quality choices, each with the string resource for its label.
 */
package com.elbenia.ctc.view.player.fragment

import com.elbenia.ctc.app.R

internal enum class Quality(val textResId: Int) {
    HD(R.string.video_quality_high),
    SD(R.string.video_quality_medium),
    LD(R.string.video_quality_low),
    AQ(R.string.video_quality_auto)
}
