/*
 * Turns sign-in screen events into MainNavigator calls, one forwarding step each. The email typed
 * so far is passed on to the login, registration and restore screens.
 */
package com.elbenia.ctc.navigation

import javax.inject.Inject

/**
 * Sign-in: the start screen, then e-mail login or registration, password restore and the
 * agreements.
 */
class AuthFlowCoordinator @Inject constructor(private val mainNavigator: MainNavigator) {

    fun showAuth() {
        mainNavigator.showAuth()
    }

    fun onLoginCtcClicked(email: String) {
        mainNavigator.showLoginCtc(email)
    }

    fun onRegisterCtcClicked(email: String) {
        mainNavigator.showRegisterCtc(email)
    }

    fun onRestorePasswordClicked(email: String) {
        mainNavigator.showRestorePassword(email)
    }

    fun onRestoreMessageSent() {
        mainNavigator.showRestoreMessage()
    }

    /**
     * Closing the restore message calls dropToMenu, not a step back.
     */
    fun onRestoreMessageClosed() {
        mainNavigator.dropToMenu()
    }

    fun onUserAgreementClicked() {
        mainNavigator.showUserAgreement()
    }

    fun onPrivacyPolicyClicked() {
        mainNavigator.showPrivacyPolicy()
    }
}
