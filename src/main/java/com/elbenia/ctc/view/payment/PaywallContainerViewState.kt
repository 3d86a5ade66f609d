/*
 * Lists the container states: loading, showing the trial paywall, or showing the paid paywall.
 */
package com.elbenia.ctc.view.payment

sealed class PaywallContainerViewState {
    object Loading: PaywallContainerViewState()
    object ShowingPaywallTrial: PaywallContainerViewState()
    object ShowingPaywallPayed: PaywallContainerViewState()
}
