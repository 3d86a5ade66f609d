/*
 * Builds the catalog and live pages from the session API, making a fresh request and mapping it on
 * every call. Absent sections become empty lists or a default model, so callers never receive a
 * null section.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.data.mapper.toModels
import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.models.v2.widgets.OnAirModel
import com.elbenia.ctc.domain.models.v2.widgets.OnAirWidget
import com.elbenia.ctc.domain.models.v2.widgets.PopularProjectsWidget
import com.elbenia.ctc.domain.models.v2.widgets.SliderItemModel
import com.elbenia.ctc.domain.repository.PagesRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PagesRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService
) : PagesRepository {

    override suspend fun getCatalogPage(): CatalogPageModel {
        val page = apiSessionService.getCatalog()
        // A missing slider, new-tracks or popular-projects section each gives an empty list, so
        // the page is still built from a sparse catalog.
        return CatalogPageModel(
            sliderItems = page.sliderItems?.widgets.orEmpty().map { SliderItemModel(it.url, it.image.toModel()) },
            newTracks = page.newTracks?.toModels().orEmpty(),
            popularProjects = page.popularProjects?.toModels().orEmpty()
        )
    }

    /**
     * What is on air now with the day's slots, and the popular projects.
     */
    override suspend fun getLivePage(): LivePageModel {
        val content = apiSessionService.getLive().content
        // Only the first on-air widget is used, and with none the page gets the default
        // OnAirModel(). Popular projects likewise come from the first matching widget only.
        val onAir = content.filterIsInstance<OnAirWidget>().firstOrNull()
        return LivePageModel(
            onAir = onAir?.let { OnAirModel(it.title, it.description.orEmpty(), toModels(it.widgets)) } ?: OnAirModel(),
            popularProjects = content.filterIsInstance<PopularProjectsWidget>().firstOrNull()?.toModels().orEmpty()
        )
    }
}
