package com.elbenia.ctc.navigation

/**
 * Where the player leads: the paywall, for a paid track that the user may not watch yet.
 */
class VideoFlowCoordinator(
    private val purchaseFlowCoordinator: PurchaseFlowCoordinator,
    private val authFlowCoordinator: AuthFlowCoordinator
) {

    fun handleShowPurchase() {
        // "player" is not "menu", so the paywall reports it as the project screen.
        purchaseFlowCoordinator.showPurchase("player")
    }
}
