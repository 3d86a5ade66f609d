package com.elbenia.ctc

import com.elbenia.ctc.domain.interactor.GetTracksProgressUseCase
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The tracks the user started watching, each with how far it was watched.
 */
@Singleton
class ContinueWatchManager @Inject constructor(
    private val getTracksProgressUseCase: GetTracksProgressUseCase
) {

    /**
     * The tracks as last given to the listener.
     */
    var tracks: List<ContinueWatchTrackModel> = emptyList()
        private set

    /**
     * Takes the tracks that a feed page brought and asks how far each was watched; [onUpdated]
     * gets them with their progress. A newer call drops the answer of an older one.
     */
    fun updateTracks(
        tracks: List<ContinueWatchTrackModel>,
        onUpdated: (List<ContinueWatchTrackModel>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Drops an older request before anything else, so its answer can't overwrite this list,
        // even when this call takes the shortcut below.
        getTracksProgressUseCase.dispose()
        // Tracks without an id stay in the list but are not asked about.
        val trackIds = tracks.mapNotNull { it.trackId }
        // With no ids there is nothing to ask, so the list goes out as it came.
        if (trackIds.isEmpty()) {
            this.tracks = tracks
            onUpdated(tracks)
            return
        }
        getTracksProgressUseCase.execute(object : DisposableObserver<List<ContinueWatchTrackWithProgress>>() {
            override fun onNext(progress: List<ContinueWatchTrackWithProgress>) {
                val percents = progress.associate { it.trackId to it.viewProgress }
                // A track missing from the answer keeps the progress it came with.
                this@ContinueWatchManager.tracks = tracks.map { track ->
                    percents[track.trackId]?.let { track.copy(progress = it) } ?: track
                }
                onUpdated(this@ContinueWatchManager.tracks)
            }

            override fun onError(e: Throwable) = onFailure(e)

            override fun onComplete() {}
        }, GetTracksProgressUseCase.Params(trackIds, TrackMode.CTC))
    }

    /**
     * Drops a track that was taken out of the list.
     */
    fun removeTrack(trackId: String) {
        // The ids are compared as text because the caller gives a String. No listener is told of
        // this change.
        tracks = tracks.filter { it.trackId.toString() != trackId }
    }
}
