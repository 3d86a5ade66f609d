/*
 * Asks the progress repository for the watch progress of a batch of track ids in one track mode
 * and exposes the answer as a one-item Observable for the UseCase base to schedule.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import com.elbenia.ctc.domain.repository.TracksProgressRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * How far each of the tracks has been watched.
 */
class GetTracksProgressUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val tracksProgressRepository: TracksProgressRepository
) : UseCase<List<ContinueWatchTrackWithProgress>, GetTracksProgressUseCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: GetTracksProgressUseCase.Params) = rxSingle {
        tracksProgressRepository.getProgressForTracks(params.trackIds, params.trackMode)
    }.toObservable()!!

    /**
     * Bundles the ids and the mode into one value, since UseCase takes a single params type; as a
     * data class, two Params with equal lists and mode compare equal.
     */
    data class Params(val trackIds: List<Long>, val trackMode: TrackMode)
}
