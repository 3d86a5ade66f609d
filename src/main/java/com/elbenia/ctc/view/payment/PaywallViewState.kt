/*
 * Models the states of a single paywall screen: loading, the loaded offer, an existing
 * subscription, and progress, error and success for both purchase and restore. Every state except
 * Loading and the two success objects carries the SubscriptionModel through WithModel. This lets
 * the screen keep showing the offer while an operation runs or after it fails.
 */
package com.elbenia.ctc.view.payment

sealed class PaywallViewState {

    sealed interface WithModel {
        val model: SubscriptionModel
    }

    object Loading : PaywallViewState()
    data class ModelSuccess(override val model: SubscriptionModel) : PaywallViewState(), WithModel
    data class UserAlreadySubscribed(override val model: SubscriptionModel) : PaywallViewState(), WithModel
    data class PurchaseError(override val model: SubscriptionModel, val exception: Throwable) : PaywallViewState(), WithModel
    data class PurchaseProgress(override val model: SubscriptionModel) : PaywallViewState(), WithModel
    object PurchaseSuccess : PaywallViewState()
    data class RestoreSubProgress(override val model: SubscriptionModel) : PaywallViewState(), WithModel
    data class RestoreSubError(override val model: SubscriptionModel, val exception: Throwable) : PaywallViewState(), WithModel
    object RestoreSubSuccess : PaywallViewState()
}
