package com.elbenia.ctc.data.billing

/**
 * The subscriptions sold in the store, by their store product id.
 */
enum class PurchaseTypeSubs(val skuId: String) {
    BASIC_SUBSCRIPTION("basic_subscription");

    companion object {
        /**
         * An unknown sku id throws NoSuchElementException rather than returning null.
         */
        fun fromSkuId(skuId: String): PurchaseTypeSubs = values().first { it.skuId == skuId }
    }
}
