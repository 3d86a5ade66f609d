package com.elbenia.ctc.data.billing

/**
 * Where a purchase stands: its receipt is on its way to the server, was taken, or was refused.
 */
sealed class PurchaseState {
    /**
     * Progress and Success are single instances; match them with is or when.
     */
    object Progress : PurchaseState()

    object Success : PurchaseState()

    class Failure(val exception: Throwable) : PurchaseState()
}
