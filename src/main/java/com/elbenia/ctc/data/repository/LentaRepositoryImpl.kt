/*
 * Turns Lenta responses from the session API into domain models, with no cache, so every call
 * makes its own request. getLenta splits one response's mixed content by type, and getLentaMore
 * and getLentaByProject page through the widgets endpoint with different arguments.
 * getPopularProjects reads the catalog, and every result passes through the toModel mappers.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackInfo
import com.elbenia.ctc.domain.models.v2.widgets.Lenta
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaPageModel
import com.elbenia.ctc.domain.models.v2.widgets.MyProject
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.domain.repository.LentaRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LentaRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService
) : LentaRepository {

    /**
     * The feed page: the favourite projects' bubbles, the tracks to continue and the first posts.
     */
    override suspend fun getLenta(favorite: Boolean): LentaPageModel {
        val content = apiSessionService.getLenta(favorite).content
        // Each list keeps the server's order and items of any other type are dropped. The widgets
        // of all Lenta entries are joined into one list, which is empty when there are none.
        return LentaPageModel(
            favoriteProjects = content.filterIsInstance<MyProject>().map { it.toModel() },
            continueWatchTracks = content.filterIsInstance<ContinueWatchTrackInfo>().map { it.toModel() },
            items = content.filterIsInstance<Lenta>().flatMap { it.widgets }.map { it.toModel() }
        )
    }

    /**
     * The feed goes newest first.
     */
    override suspend fun getLentaMore(pagingId: Long?, favorite: Boolean): List<LentaItemModel> =
        apiSessionService.getLentaWidgets(id = pagingId, direction = false, favorite = favorite).map { it.toModel() }

    /**
     * Here the projectId argument is sent as the paging id and urlId as the project filter; the
     * caller chooses both the direction and the limit.
     */
    override suspend fun getLentaByProject(
        projectId: Long?,
        urlId: Long,
        isAsc: Boolean,
        limit: Int
    ): List<LentaItemModel> =
        apiSessionService.getLentaWidgets(id = projectId, projectId = urlId, direction = isAsc, limit = limit)
            .map { it.toModel() }

    /**
     * The projects of the catalog's first popular-projects tab.
     */
    override suspend fun getPopularProjects(): List<ProjectUrlWithImageModel> =
        apiSessionService.getCatalog().popularProjects?.tabs?.firstOrNull()?.widgets.orEmpty().map { it.toModel() }
}
