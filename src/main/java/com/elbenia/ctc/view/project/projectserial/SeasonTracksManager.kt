/*
 * Caches track lists per season id, in the order the seasons were added. The first request for a
 * season runs the use case on the io scheduler and delivers the result on the main thread. Each
 * emitted list is stored in the cache. Seasons whose request is in flight are tracked so callers
 * can check alreadyLoading. put adds lists from elsewhere to the cache.
 */
package com.elbenia.ctc.view.project.projectserial

import com.elbenia.ctc.domain.interactor.AllTracksForSeasonUseCase
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SeasonTracksManager @Inject constructor(
    private val tracksForSeasonUseCase: AllTracksForSeasonUseCase
) {
    private val _seasonTracksMap = LinkedHashMap<Long, List<SeasonTrackModel>>()
    private val loadingSeasonIds = LinkedHashSet<Long>()

    val seasonTracksMap: Map<Long, List<SeasonTrackModel>>
        get() = _seasonTracksMap.toMap()

    fun getTracksForSeason(seasonId: Long): Observable<List<SeasonTrackModel>> {
        return if (_seasonTracksMap.containsKey(seasonId)) {
            // A cached season is answered at once and is never marked as loading.
            Observable.just(_seasonTracksMap[seasonId]!!)
        } else {
            // Nothing runs until the Observable is subscribed. doFinally removes the id on
            // completion, on error or on disposal.
            tracksForSeasonUseCase.execute(seasonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingSeasonIds.add(seasonId) }
                .doOnNext { _seasonTracksMap[seasonId] = it }
                .doFinally { loadingSeasonIds.remove(seasonId) }
        }
    }

    fun alreadyLoading(seasonId: Long) = seasonId in loadingSeasonIds

    fun put(key: Long, value: List<SeasonTrackModel>) {
        _seasonTracksMap[key] = value
    }
}
