/*
 * Offers trivia info as an RxJava Observable, not as a suspending call.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.TriviaInfoModel
import io.reactivex.Observable

interface TriviaRepository {
    fun getTriviaInfo(): Observable<TriviaInfoModel>
}
