package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel

/**
 * The user's favourite projects. Each change gives back the whole list as it stands after it.
 */
interface FavoriteProjectsRepository {

    /**
     * Returns the list as it stands after the add, so callers can redraw from the result without
     * asking again.
     */
    suspend fun addFavoriteProject(project: FavoriteProjectModel): List<FavoriteProjectModel>

    /**
     * Removes by id alone; the result is the list after removal.
     */
    suspend fun deleteFavoriteProject(projectId: Long): List<FavoriteProjectModel>

    /**
     * Replaces the kept list, e.g. with the one a feed page brought.
     */
    suspend fun updateFavoriteProjects(favoriteProjects: List<FavoriteProjectModel>): List<FavoriteProjectModel>

    /**
     * Whether the project is in the kept list; a null id never is.
     */
    fun isFavorite(projectId: Long?): Boolean
}
