package com.elbenia.ctc.navigation

/**
 * Where the player leads: the paywall, for a paid track that the user may not watch yet; the
 * route there is handed in by whoever builds the coordinator.
 */
class VideoFlowCoordinator(private val showPurchase: () -> Unit) {

    fun handleShowPurchase() = showPurchase()
}
