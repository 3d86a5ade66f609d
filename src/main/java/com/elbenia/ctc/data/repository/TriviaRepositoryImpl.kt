/*
 * Bridges the suspend trivia request into RxJava: rxSingle starts the call on each subscription,
 * copies start, end and availability into a TriviaInfoModel and emits it once, and a failure
 * reaches subscribers as onError.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.SimpleRequestService
import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import com.elbenia.ctc.domain.repository.TriviaRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class TriviaRepositoryImpl @Inject constructor(
    private val simpleRequestService: SimpleRequestService
) : TriviaRepository {

    override fun getTriviaInfo(): Observable<TriviaInfoModel> = rxSingle {
        val info = simpleRequestService.getTriviaInfo()
        TriviaInfoModel(info.startTime, info.endTime, info.triviaAvailable)
    }.toObservable()
}
