/*
 * Implements SubscriptionRepository2 by forwarding both calls unchanged to the injected
 * ApiSessionService, without mapping or caching. Because both functions suspend, callers must run
 * them inside a coroutine.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.domain.models.v2.subscription.OffersResponse
import com.elbenia.ctc.domain.repository.SubscriptionRepository2
import javax.inject.Inject
import org.json.JSONObject

class SubscriptionRepositoryImpl2
@Inject constructor(
    private val sessionService: ApiSessionService
) : SubscriptionRepository2 {

    override suspend fun getOffers(): OffersResponse {
        return sessionService.getOffers()
    }

    // The receipt JSONObject is passed through as given, together with the payment system id.
    override suspend fun sendReceipt(paymentSystemId: Long, receipt: JSONObject) {
        sessionService.sendReceipt(paymentSystemId, receipt)
    }
}
