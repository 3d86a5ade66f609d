package com.elbenia.ctc.data.billing

import com.android.billingclient.api.SkuDetails

/**
 * Returns the first entry whose sku matches the type's skuId, or null when none matches.
 */
fun List<SkuDetails>.findSkuByType(type: PurchaseTypeSubs): SkuDetails? {
    return firstOrNull { it.sku == type.skuId }
}
