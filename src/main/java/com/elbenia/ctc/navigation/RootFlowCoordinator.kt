package com.elbenia.ctc.navigation

import com.elbenia.ctc.data.utils.PrefsHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The first launch shows the guide; closing it, or any later launch, shows the main screen. A
 * deeplink waits until the main screen is there.
 */
@Singleton
class RootFlowCoordinator @Inject constructor(
    private val prefsHelper: PrefsHelper,
    private val onboardingFlowCoordinator: OnboardingFlowCoordinator,
    private val mainFlowCoordinator: MainFlowCoordinator
) {

    /**
     * Set before main starts, so a deeplink that arrives meanwhile is passed on.
     */
    private var mainShown = false

    fun start() {
        if (prefsHelper.onboardingShown) showMain() else onboardingFlowCoordinator.start()
    }

    fun onGuideClosed() {
        // Saved first, so later launches skip the guide.
        prefsHelper.onboardingShown = true
        showMain()
        // A deeplink that came in during the guide was held back by handleDeeplink; it is handled
        // now.
        mainFlowCoordinator.handleDeeplink()
    }

    fun handleDeeplink() {
        if (mainShown) mainFlowCoordinator.handleDeeplink()
    }

    private fun showMain() {
        mainShown = true
        mainFlowCoordinator.start()
    }
}
