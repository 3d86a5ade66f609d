/*
 * Holds a title, description and TV slots; every field defaults to empty, so OnAirModel() needs no
 * arguments.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class OnAirModel(
    val title: String = "",
    val description: String = "",
    val tvSlots: List<TvSlotModel> = listOf()
)
