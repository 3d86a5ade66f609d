/*
 * A request that throws leaves the list as it was, because add and delete rewrite it only after
 * the request returns. updateFavoriteProjects replaces the list wholesale without any request, and
 * isFavorite answers from memory.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository
import javax.inject.Inject

/**
 * Keeps the list of favourites the server last agreed to; each change goes to the server first.
 */
class FavoriteProjectsRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService
) : FavoriteProjectsRepository {

    @Volatile
    private var favoriteProjects = listOf<FavoriteProjectModel>()

    override suspend fun addFavoriteProject(project: FavoriteProjectModel): List<FavoriteProjectModel> {
        apiSessionService.addFavorite(project.projectId)
        // The added project moves to the front and any older entry with the same id is dropped.
        // For example, adding 7 to [5, 7, 9] gives [7, 5, 9], so adding a project twice keeps one
        // entry.
        favoriteProjects = listOf(project) + favoriteProjects.filter { it.projectId != project.projectId }
        return favoriteProjects
    }

    override suspend fun deleteFavoriteProject(projectId: Long): List<FavoriteProjectModel> {
        apiSessionService.deleteFavorite(listOf(projectId))
        favoriteProjects = favoriteProjects.filter { it.projectId != projectId }
        return favoriteProjects
    }

    override suspend fun updateFavoriteProjects(
        favoriteProjects: List<FavoriteProjectModel>
    ): List<FavoriteProjectModel> {
        this.favoriteProjects = favoriteProjects
        return favoriteProjects
    }

    /**
     * A null id is never a favourite.
     */
    override fun isFavorite(projectId: Long?): Boolean =
        projectId != null && favoriteProjects.any { it.projectId == projectId }
}
