/*
 * Routes the menu's clicks: sign-in goes to the auth flow, buying to the paywall, and the document
 * and unsubscribe-help pages to MainNavigator.
 */
package com.elbenia.ctc.navigation

class MenuFlowCoordinator(
    private val authFlowCoordinator: AuthFlowCoordinator,
    private val purchaseFlowCoordinator: PurchaseFlowCoordinator,
    private val mainNavigator: MainNavigator
) {

    fun onAuthClicked() = authFlowCoordinator.showAuth()

    fun onPurchaseSubClicked() {
        // The paywall tells "menu" apart from every other initiator.
        purchaseFlowCoordinator.showPurchase("menu")
    }

    fun onUserAgreementClicked() {
        mainNavigator.showUserAgreement()
    }

    fun onPrivacyPolicyClicked() {
        mainNavigator.showPrivacyPolicy()
    }

    fun onDisableSubClicked() = mainNavigator.showDisableSubHelp()
}
