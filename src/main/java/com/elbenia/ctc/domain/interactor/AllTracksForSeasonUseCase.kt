/*
 * Turns the repository's suspending lookup of a season's tracks into an Observable for UseCase,
 * taking the season id as a Long parameter.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.repository.TrackRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * The tracks of the season with the given id, with their viewing progress.
 */
class AllTracksForSeasonUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val trackRepository: TrackRepository
) : UseCase<List<SeasonTrackModel>, Long>(threadExecutor, postExecutionThread) {

    /**
     * Each subscription runs the lookup again. The list arrives as the one item, and an exception
     * arrives as an error.
     */
    override fun buildUseCaseObservable(params: Long) = rxSingle {
        trackRepository.getTracksForSeason(params)
    }.toObservable()!!
}
