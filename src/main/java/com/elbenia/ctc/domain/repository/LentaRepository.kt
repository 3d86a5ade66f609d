package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.models.v2.widgets.LentaPageModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel

/**
 * The feed ("lenta"): all projects' or only the favourite ones'.
 */
interface LentaRepository {

    /**
     * The first page. favorite picks the favourites-only feed; pass the same flag to getLentaMore
     * when paging it.
     */
    suspend fun getLenta(favorite: Boolean): LentaPageModel

    /**
     * The posts after the one with pagingId.
     */
    suspend fun getLentaMore(pagingId: Long?, favorite: Boolean): List<LentaItemModel>

    /**
     * One project's posts: projectId is the paging id of the last post shown (null for the first
     * page), urlId the project's id.
     */
    suspend fun getLentaByProject(projectId: Long?, urlId: Long, isAsc: Boolean, limit: Int): List<LentaItemModel>

    /**
     * Takes no favorite flag, unlike the feed calls.
     */
    suspend fun getPopularProjects(): List<ProjectUrlWithImageModel>
}
