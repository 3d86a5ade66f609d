package com.elbenia.ctc.navigation

/**
 * Where the paywall leads: to sign-in, on after a purchase, and to the agreement pages.
 */
interface PurchaseFlow {

    fun handleAuth()

    /**
     * Called once the purchase is done, to move on past the paywall.
     */
    fun handleContinueClick()

    fun handlePrivacyPolicyClick()

    fun handleUserAgreementClick()
}
