package com.elbenia.ctc.navigation

import javax.inject.Inject

/**
 * The paywall and where it leads.
 */
class PurchaseFlowCoordinator @Inject constructor(
    private val mainNavigator: MainNavigator,
    private val authFlowCoordinator: AuthFlowCoordinator
) : PurchaseFlow {

    /**
     * [initiator] is "menu" from the menu; the paywall reports anything else as the project screen.
     */
    fun showPurchase(initiator: String) = mainNavigator.showPurchase(initiator)

    override fun handleAuth() = authFlowCoordinator.showAuth()

    override fun handleContinueClick() {
        // Pops the paywall, returning to the screen that opened it.
        mainNavigator.pop()
    }

    override fun handlePrivacyPolicyClick() {
        mainNavigator.showPrivacyPolicy()
    }

    override fun handleUserAgreementClick() {
        mainNavigator.showUserAgreement()
    }
}
