package com.elbenia.ctc.analytics

import android.content.Context
import cloud.mindbox.mobile_sdk.Mindbox
import javax.inject.Inject

/**
 * Tells the marketing service which projects and tracks the user viewed and played; only events
 * marked as Mindbox events are its.
 */
class MindboxAnalytics @Inject constructor(private val context: Context) : AnalyticsHandler {

    override fun onNewEvent(screen: Screen, event: AnalyticsEvent) {
        // An event needs both the Mindbox marker and a product id. If either is missing, nothing
        // is sent.
        if (event !is IMindboxEvent || event !is BoxProduct) return
        // A product event of neither request kind falls through to else, and nothing is sent.
        val operation = when (event) {
            is BoxViewProductRequest -> VIEW_PRODUCT
            is BoxProductListItemRequest -> PRODUCT_LIST_ITEM
            else -> return
        }
        // Nothing waits for the result. The body is {"product": {"ids": {"app": id}}}.
        Mindbox.executeAsyncOperation(context, operation, mapOf("product" to mapOf("ids" to mapOf(APP_IDS to event.id))))
    }

    companion object {
        private const val VIEW_PRODUCT = "ViewProduct"
        private const val PRODUCT_LIST_ITEM = "ProductListItem"

        /**
         * The ids of the app's own catalogue.
         */
        private const val APP_IDS = "app"
    }
}
