package com.elbenia.ctc.navigation

/**
 * The main screen with its bottom navigation over the tabs of [MainNavigator].
 */
class MainFlowCoordinator(
    private val rootNavigator: RootNavigator,
    private val mainNavigator: MainNavigator
) {

    fun start() = rootNavigator.showMain()

    /**
     * Passes on a pending deeplink; call it only once the main screen is shown.
     */
    fun handleDeeplink() = mainNavigator.handleDeeplink()

    fun onBottomNavItemClicked(index: Int) = mainNavigator.showBottomFrag(index)

    fun onNavItemReselected(index: Int) = mainNavigator.handleNavItemReselected(index)
}
