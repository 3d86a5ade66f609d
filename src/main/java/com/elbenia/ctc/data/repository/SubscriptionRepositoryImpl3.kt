/*
 * Restores the basic subscription through the billing client, then fetches and saves the user
 * data, returning it as an Observable that runs on the io scheduler and delivers on the Android
 * main thread.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.billing.BillingClient2
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository
import com.elbenia.ctc.domain.repository.UserRepository2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx2.rxSingle

@Singleton
class SubscriptionRepositoryImpl3 @Inject constructor(
    apiSessionService: ApiSessionService,
    val billingClient: BillingClient2,
    val userRepository: UserRepository2) : UserSubscriptionRepository {

    override fun restoreSubscription(): Observable<UserDataModel> {
        // Nothing runs until subscription, and a failure in either call reaches subscribers as
        // onError.
        return rxSingle {
            billingClient.restoreSubscription(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
            // Runs only after the restore returns, and its result is the value the Observable
            // emits.
            userRepository.fetchAndSaveUserData()
        }.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
