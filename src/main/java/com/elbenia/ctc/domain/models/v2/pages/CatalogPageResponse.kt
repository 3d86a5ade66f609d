/*
 * Wraps a catalog page's widget list and keeps three known widget kinds as separate properties, so
 * callers need not search the list themselves.
 */
package com.elbenia.ctc.domain.models.v2.pages

import com.elbenia.ctc.domain.models.v2.widgets.NewTracksWidget
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectsWidget
import com.elbenia.ctc.domain.models.v2.widgets.SliderWidget
import com.elbenia.ctc.domain.models.v2.widgets.Widget

class CatalogPageResponse(content: List<Widget>, search: List<Widget>?) : Page {
    companion object {
        const val Type = "catalog-page"
    }

    /**
     * Each property takes the first widget of its kind in list order; later ones of that kind are
     * dropped, and a missing kind gives null.
     */
    val sliderItems: SliderWidget? = content.filterIsInstance<SliderWidget>().firstOrNull()
    val newTracks: NewTracksWidget? = content.filterIsInstance<NewTracksWidget>().firstOrNull()
    val popularProjects: PopularProjectsWidget? = content.filterIsInstance<PopularProjectsWidget>().firstOrNull()
}
