/*
 * Pairs a payment system's numeric id with its type string.
 */
package com.elbenia.ctc.domain.models.v2.subscription

data class PaymentMethod(val paymentSystemId: Long, val type: String)
