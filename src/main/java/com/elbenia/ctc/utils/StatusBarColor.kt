package com.elbenia.ctc.utils

import androidx.annotation.ColorRes
import com.elbenia.ctc.app.R

/**
 * The status bar colours that screens ask for in adjustUI; id is the colour resource.
 */
enum class StatusBarColor(@ColorRes val id: Int) {
    CTC_YELLOW(R.color.main_yellow),
    CTC_GREY(R.color.status_bar_gray),
    CTC_BLACK(R.color.status_bar_dark),
    /**
     * The platform's transparent colour, not one of the app's resources.
     */
    TRANSPARENT(android.R.color.transparent)
}
