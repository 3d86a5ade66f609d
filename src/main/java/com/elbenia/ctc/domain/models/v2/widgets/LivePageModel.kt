/*
 * Pairs the on-air model with the list of popular project tabs.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class LivePageModel(
    val onAir: OnAirModel,
    val popularProjects: List<PopularProjectTabModel>
)
