/*
 * Starts onboarding by having RootNavigator show the guide.
 */
package com.elbenia.ctc.navigation

import javax.inject.Inject

class OnboardingFlowCoordinator @Inject constructor(private val rootNavigator: RootNavigator) {

    fun start() = rootNavigator.showGuide()
}
