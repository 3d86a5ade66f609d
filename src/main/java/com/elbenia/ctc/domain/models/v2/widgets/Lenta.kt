/*
 * A titled widget that holds a list of LentaItem entries and is tagged by its Type constant.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class Lenta(
    val title: String,
    val childCount: Int,
    val widgets: List<LentaItem>
) : Widget {
    companion object {
        const val Type = "lenta"
    }
}
