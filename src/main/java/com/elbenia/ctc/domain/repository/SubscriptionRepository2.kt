/*
 * Declares suspending calls that fetch subscription offers and send a JSON receipt under a payment
 * system id.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.subscription.OffersResponse
import org.json.JSONObject

interface SubscriptionRepository2 {

    suspend fun getOffers(): OffersResponse

    suspend fun sendReceipt(paymentSystemId: Long, receipt: JSONObject)
}
