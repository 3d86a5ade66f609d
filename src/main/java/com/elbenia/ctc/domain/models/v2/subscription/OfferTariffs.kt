package com.elbenia.ctc.domain.models.v2.subscription

/**
 * Payment methods offered for one tariff.
 */
data class OfferTariffs(val paymentMethods: List<PaymentMethod>)
