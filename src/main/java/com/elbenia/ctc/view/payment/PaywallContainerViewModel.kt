/*
 * Chooses which paywall to show from the billing client's available trials. The choice is exposed
 * as a read-only state flow that starts at Loading. Collection runs in viewModelScope, so it stops
 * when the view model is cleared.
 */
package com.elbenia.ctc.view.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PaywallContainerViewModel @Inject constructor(
    billingClient: BillingClientImpl
): ViewModel() {

    private val _uiState =
        MutableStateFlow<PaywallContainerViewState>(PaywallContainerViewState.Loading)
    val uiState: StateFlow<PaywallContainerViewState> = _uiState.asStateFlow()

    init {
        billingClient.trialsAvailable.onEach {
            // Only the first non-null emission decides the paywall. Once the state leaves Loading,
            // later trial updates are ignored, so the chosen paywall never switches.
            if (_uiState.value == PaywallContainerViewState.Loading && it != null) {
                _uiState.value = if (it.contains(PurchaseTypeSubs.BASIC_SUBSCRIPTION)) {
                    PaywallContainerViewState.ShowingPaywallTrial
                } else PaywallContainerViewState.ShowingPaywallPayed
            }
        }.launchIn(viewModelScope)
    }
}
