package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx2.rxSingle

/**
 * One instance per ApplicationComponent, shared by everything injected with
 * UserSubscriptionRepository.
 */
@Singleton
class UserSubscriptionRepositoryImpl @Inject constructor(
    apiSessionService: ApiSessionService,
    private val billingClient: BillingClientImpl,
    private val userRepository: UserRepository
) : UserSubscriptionRepository {

    /**
     * Sends the store's purchase of the basic subscription to the server again, then emits the
     * user data fetched after it; a failed restore skips the fetch and errors the stream.
     */
    override fun restoreSubscription(): Observable<UserDataModel> {
        // The fetch starts only after restoreSubscription returns, and each subscription repeats
        // both steps. Both the single value and any error are delivered on the Android main
        // thread.
        return rxSingle {
            billingClient.restoreSubscription(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
            userRepository.fetchAndSaveUserData()
        }.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
