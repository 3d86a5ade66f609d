/*
 * Catalog page content as lists of slider items, new-track tabs and popular-project tabs.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class CatalogPageModel(
    val sliderItems: List<SliderItemModel>,
    val newTracks: List<NewTracksTabModel>,
    val popularProjects: List<PopularProjectTabModel>)
