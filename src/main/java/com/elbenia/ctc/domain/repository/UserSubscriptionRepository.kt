/*
 * Declares a subscription restore that emits user data through an RxJava Observable.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.UserDataModel
import io.reactivex.Observable

interface UserSubscriptionRepository {

    fun restoreSubscription(): Observable<UserDataModel>
}
