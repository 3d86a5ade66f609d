/*
 * Sends a purchase receipt to the subscription repository. Inside one rxSingle, the JSON string
 * parameter is parsed first, then a payment system id is picked from the current offers, and both
 * are handed to sendReceipt.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.SubscriptionRepository2
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import org.json.JSONException
import org.json.JSONObject

class TransactionUseCase2 @Inject constructor(
	threadExecutor: ThreadExecutor,
	postExecutionThread: PostExecutionThread,
	private val subscriptionRepository: SubscriptionRepository2
) : UseCase<Unit, String>(threadExecutor, postExecutionThread) {

	override fun buildUseCaseObservable(params: String) = rxSingle {
		val jsonObject = try {
			JSONObject(params)
		} catch (e: JSONException) {
			// A malformed string surfaces as a generic Exception that does not carry the
			// JSONException as its cause, and getOffers is never reached.
			throw Exception("Failed to parse json string")
		}

		// Falls back to payment system 2 when no Google Play method is offered
		val paymentSystemId = subscriptionRepository.getOffers()
			.data
			.firstOrNull()
			?.tariffs
			?.firstOrNull()
			?.paymentMethods
			?.firstOrNull { it.type == "google-play" }
			?.paymentSystemId
			?: 2L

		// Only the first offer and its first tariff are searched, so a google-play method in a
		// later tariff is not used.
		subscriptionRepository.sendReceipt(paymentSystemId, jsonObject)
	}.toObservable()
}
