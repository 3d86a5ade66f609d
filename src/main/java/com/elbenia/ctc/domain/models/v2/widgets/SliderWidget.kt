/*
 * Holds the slider widget's items, and Type names its widget kind, "mobile-slider".
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class SliderWidget(
    val widgets: List<SliderItem>
) : Widget {
    companion object {
        const val Type = "mobile-slider"
    }
}
