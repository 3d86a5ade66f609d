package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository
import javax.inject.Inject

/**
 * Answers at once, from the favourites the repository keeps.
 */
class CheckIsFavoriteUseCase @Inject constructor(
    private val favoriteProjectsRepository: FavoriteProjectsRepository
) {
    /**
     * Runs at once on the caller's thread, not on an executor. A null id is passed straight to the
     * repository.
     */
    fun execute(projectId: Long?): Boolean = favoriteProjectsRepository.isFavorite(projectId)
}
