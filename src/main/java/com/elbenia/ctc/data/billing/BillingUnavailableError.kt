package com.elbenia.ctc.data.billing

/**
 * The store can't sell on this device now, with the store's response code and message.
 */
data class BillingUnavailableError(val responseCode: Int, val debugMessage: String?)
