package com.elbenia.ctc.data.billing

/**
 * The store knows no purchase of the subscription to restore.
 */
class PurchaseNotFoundException : Exception("No purchase of the subscription was found")
