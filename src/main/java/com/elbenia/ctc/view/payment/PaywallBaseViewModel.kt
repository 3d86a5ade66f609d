/*
 * Drives a subscription paywall screen by turning billing product details and purchase events into
 * one PaywallViewState stream, and by routing user actions to billing, analytics and navigation.
 * The init block starts three collectors in viewModelScope. Product details fill the price model
 * once while the state is Loading. Purchase results for the basic subscription move the state
 * through progress, error and success. Billing-unavailable errors go to a separate nullable flow
 * that the UI clears. Buy and restore need a non-anonymous login, otherwise the user is sent to
 * authentication, and most later states reuse the model already held by the current state.
 */
package com.elbenia.ctc.view.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.BuySubscription
import com.elbenia.ctc.analytics.BuySubscriptionSuccess
import com.elbenia.ctc.analytics.BuyTrial
import com.elbenia.ctc.analytics.ContinueFromSuccessSub
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.SubscriptionAlreadyOwned
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.billing.BillingUnavailableError
import com.elbenia.ctc.data.billing.PurchaseState
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.data.billing.findSkuByType
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.navigation.PurchaseFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.text.DecimalFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.threeten.bp.Period

class PaywallBaseViewModel @AssistedInject constructor(
    private val billingClient: BillingClientImpl,
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val purchaseFlow: PurchaseFlow,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Starts in Loading, and only the product-details collector moves it out of Loading.
     */
    private val _uiState: MutableStateFlow<PaywallViewState> = MutableStateFlow(PaywallViewState.Loading)
    val uiState: StateFlow<PaywallViewState> = _uiState.asStateFlow()

    /**
     * Null means no billing error is pending. It is set from billingUnavailableFlow and reset by
     * consumeBillingUnavailableError.
     */
    private val _billingUnavailableState: MutableStateFlow<BillingUnavailableError?> = MutableStateFlow(null)
    val billingUnavailableState: StateFlow<BillingUnavailableError?> = _billingUnavailableState.asStateFlow()

    private var restoreSubJob: Job? = null

    init {
        billingClient.skuDetails.onEach { skuDetails ->
            val subDetails = skuDetails?.findSkuByType(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
            // Acts only while still Loading, so later product-detail emissions never overwrite a
            // purchase, restore or error state.
            if (_uiState.value == PaywallViewState.Loading && subDetails != null) {
                val priceCurrencyString = subDetails.priceAmountMicros.priceCurrencyToString(
                    subDetails.priceCurrencyCode
                )
                // An empty trial period gives null days. An ISO period such as "P7D" is parsed to
                // 7 days.
                val subscriptionFreeTrialDays = subDetails.freeTrialPeriod.takeIf { it.isNotEmpty() }?.let { period ->
                    Period.parse(period).days
                }
                val model = SubscriptionModel(priceCurrencyString, subscriptionFreeTrialDays)
                _uiState.value = PaywallViewState.ModelSuccess(model)
            }
        }.launchIn(viewModelScope)

        // Purchase results whose SKU list lacks the basic subscription are ignored.
        billingClient.purchasesFlow.onEach { (purchaseResult, purchaseState) ->
            if (purchaseResult.skus.contains(PurchaseTypeSubs.BASIC_SUBSCRIPTION.skuId)) {
                _uiState.value = when (purchaseState) {
                    is PurchaseState.Success -> {
                        // Trial availability is read again here, so the success event reports the
                        // value billingClient gives at that moment.
                        val isWithTrial = billingClient.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
                        analyticsManager.sendEvent(Screen.SUBSCRIPTION, BuySubscriptionSuccess(isWithTrial))
                        PaywallViewState.PurchaseSuccess
                    }
                    is PurchaseState.Failure -> PaywallViewState.PurchaseError(getCurrentModel(), purchaseState.exception)
                    PurchaseState.Progress -> PaywallViewState.PurchaseProgress(getCurrentModel())
                }
            }
        }.launchIn(viewModelScope)

        billingClient.billingUnavailableFlow.onEach { error ->
            _billingUnavailableState.value = error
        }.launchIn(viewModelScope)
    }

    /**
     * Emitting null marks the error as handled, so a collector showing it does not show it again.
     */
    fun consumeBillingUnavailableError() {
        viewModelScope.launch {
            _billingUnavailableState.emit(null)
        }
    }

    /**
     * The amount is in micros and is divided by 1,000,000. For example, 149990000 with "RUB" gives
     * "149.99 ₽", and 299000000 gives "299" because the pattern drops zero decimals. Currency
     * codes outside the map leave only the amount and a trailing space, and the decimal separator
     * follows the default locale.
     */
    private fun Long.priceCurrencyToString(currencyCode: String): String {
        val currencies = mapOf("RUB" to "₽", "USD" to "$", "EUR" to "€")
        val amount = DecimalFormat("0.##").format(toDouble() / 1_000_000)
        return "$amount ${currencies[currencyCode].orEmpty()}"
    }

    fun onUserAgreementClick() {
        purchaseFlow.handleUserAgreementClick()
    }

    fun onPrivacyPolicyClick() {
        purchaseFlow.handlePrivacyPolicyClick()
    }

    private fun buySub() {
        val userData = userRepository.getUserData()
        if (userData?.loginType != null && userData.loginType != LoginType.ANONYMOUS) {
            billingClient.launchBillingFlow(PurchaseTypeSubs.BASIC_SUBSCRIPTION)
        } else {
            purchaseFlow.handleAuth()
        }
    }

    fun onBuySubClick() {
        // Any "initiator" value other than "menu", including a missing one, is reported as
        // Screen.PROJECT.
        val screen = if (savedStateHandle.get<String>("initiator") == "menu") Screen.MENU else Screen.PROJECT
        analyticsManager.sendEvent(
            screen,
            if (billingClient.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)) BuyTrial else BuySubscription
        )
        buySub()
    }

    fun onRestoreSubClick() {
        val userData = userRepository.getUserData()
        if (userData?.loginType != null && userData.loginType != LoginType.ANONYMOUS) {
            restoreSub()
        } else {
            purchaseFlow.handleAuth()
        }
    }

    /**
     * Restores the model state, then cancels the restore job if one was started.
     */
    fun onRestoreSubCanceled() {
        _uiState.value = PaywallViewState.ModelSuccess(getCurrentModel())
        restoreSubJob?.cancel()
    }

    fun onErrorDismissed() {
        // Go back to Success after error dismissed
        _uiState.value = PaywallViewState.ModelSuccess(getCurrentModel())
    }

    fun onContinueClick() {
        analyticsManager.sendEvent(Screen.SUBSCRIPTION, ContinueFromSuccessSub)
        purchaseFlow.handleContinueClick()
    }

    /**
     * The job is kept so onRestoreSubCanceled can cancel it, and each call replaces the stored
     * reference.
     */
    private fun restoreSub() {
        restoreSubJob = viewModelScope.launch {
            _uiState.value = PaywallViewState.RestoreSubProgress(getCurrentModel())

            // runCatching turns any exception thrown by restoreSubscription into a RestoreSubError
            // state that keeps the current model.
            runCatching {
                billingClient.restoreSubscription(
                    PurchaseTypeSubs.BASIC_SUBSCRIPTION
                )
            }
                .onFailure {
                    _uiState.value = PaywallViewState.RestoreSubError(getCurrentModel(), it)
                }
                .onSuccess {
                    _uiState.value = PaywallViewState.RestoreSubSuccess
                }
        }
    }

    /**
     * A safe cast that throws a plain Exception when the value is not of type R.
     */
    private inline fun <reified R> StateFlow<Any?>.castValueTo(): R =
        value as? R ?: throw Exception("Unexpected uiState")

    /**
     * Throws when the state is Loading or any other state that does not implement WithModel.
     */
    private fun getCurrentModel() = _uiState.castValueTo<PaywallViewState.WithModel>().model

    /**
     * Runs block only for a user whose login type is set and not anonymous, and starts
     * authentication otherwise.
     */
    private fun runIfAuthorized(block: () -> Unit) {
        val userData = userRepository.getUserData()
        if (userData?.loginType != null && userData.loginType != LoginType.ANONYMOUS) {
            block()
        } else {
            purchaseFlow.handleAuth()
        }
    }

    /**
     * When user data is null, or the user has no subscription, the state is left unchanged.
     * Otherwise the paywall switches to the already-subscribed state, keeping the current model.
     */
    fun onAuthSuccess() {
        userRepository.getUserData()?.let { userData ->
            if (userData.hasSubscription) {
                analyticsManager.sendEvent(Screen.SUBSCRIPTION, SubscriptionAlreadyOwned)
                _uiState.value = PaywallViewState.UserAlreadySubscribed(getCurrentModel())
            }
        }
    }

    /**
     * The SavedStateHandle is supplied at creation through this factory, and all other constructor
     * arguments are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): PaywallBaseViewModel
    }
}
