package com.elbenia.ctc.domain.models.v2.subscription

/**
 * Payment methods offered for one tariff, and its price when the answer gives one.
 */
data class OfferTariffs(val paymentMethods: List<PaymentMethod>, val amount: Double? = null, val currency: String? = null)
