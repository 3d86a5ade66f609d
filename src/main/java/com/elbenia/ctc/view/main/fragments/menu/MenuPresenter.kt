/*
 * Turns user data into MenuViewState values for the bound view. Success reaches the view through
 * onUserDataChanged and onAuthSuccess, while the fetch observer itself reports only failures. The
 * trial flag in each Success is read from the billing client at that moment. Clicks send analytics
 * or call the injected lambdas. onDestroy undoes what onCreate registered and clears the lambdas,
 * so later clicks navigate nowhere.
 */
package com.elbenia.ctc.view.main.fragments.menu

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.ClickEvent
import com.elbenia.ctc.analytics.GoToSubscription
import com.elbenia.ctc.analytics.GoToTrial
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.domain.interactor.FetchUserUseCase
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.IAuthCallback
import com.elbenia.ctc.socials.ILogoutCallback
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 * The menu: the user's profile and subscription, fetched anew on start, on refresh, after a
 * sign-in and after a logout. The navigation lambdas come from the flow coordinators.
 */
class MenuPresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val fetchUserUseCase: FetchUserUseCase,
    private val authManager: AuthManager,
    private val userRepository: UserRepository,
    private val billingClient: BillingClientImpl,
    private var onAuthClicked: (() -> Unit)?,
    private var onPurchaseSubClicked: (() -> Unit)?,
    private var onUserAgreementClicked: (() -> Unit)?,
    private var onPrivacyPolicyClicked: (() -> Unit)?
) : BasePresenter<MenuViewState, BaseView<MenuViewState>>(), IAuthCallback, ILogoutCallback,
    UserDataListener {

    /**
     * Screen-open analytics is sent each time onViewCreated runs, not once per presenter.
     */
    override fun onViewCreated(view: BaseView<MenuViewState>) {
        super.onViewCreated(view)
        analyticsManager.sendEvent(Screen.MENU, ScreenOpenEvent)
    }

    /**
     * The listeners are registered before the fetch, whose result reaches the menu through
     * onUserDataChanged.
     */
    fun onCreate() {
        apply(MenuViewState.Loading)
        authManager.addCallbackAuth(this)
        authManager.addLogoutCallback(this)
        userRepository.listeners.add(this)
        fetchUser()
    }

    fun refresh() {
        apply(MenuViewState.Refreshing)
        fetchUser()
    }

    /**
     * onNext and onComplete are empty because the data arrives through the repository listener;
     * only an error changes the state here. Unit is the use case's parameter.
     */
    private fun fetchUser() {
        fetchUserUseCase.execute(object : DisposableObserver<UserDataModel>() {
            override fun onNext(t: UserDataModel) {}

            override fun onError(e: Throwable) {
                apply(MenuViewState.Failure(e))
            }

            override fun onComplete() {}
        }, Unit)
    }

    /**
     * Asks the billing client whether the basic subscription still offers a trial, anew on each
     * call.
     */
    private fun isTrialAvailable() = billingClient.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)

    fun onAuthClicked() {
        onAuthClicked?.invoke()
    }

    fun onLogoutClicked() {
        authManager.logout()
    }

    fun onBuySubClick(btnText: String) {
        // The event type follows the trial check at click time; the same button text is reported
        // as a trial visit or a subscription visit.
        val clickEvent: ClickEvent = if (isTrialAvailable()) GoToTrial(btnText) else GoToSubscription(btnText)
        analyticsManager.sendEvent(Screen.MENU, clickEvent)
        onPurchaseSubClicked?.invoke()
    }

    fun onUserAgreementClick() {
        onUserAgreementClicked?.invoke()
    }

    fun onPrivacyPolicyClick() {
        onPrivacyPolicyClicked?.invoke()
    }

    override fun onUserDataChanged(userData: UserDataModel) {
        apply(MenuViewState.Success(userData, isTrialAvailable()))
    }

    /**
     * Progress and failure of a sign-in leave the menu state as it is.
     */
    override fun onAuthProgress() {}

    override fun onAuthSuccess(model: UserDataModel) {
        apply(MenuViewState.Success(model, isTrialAvailable()))
    }

    override fun onAuthFailure(e: Throwable) {}

    /**
     * The session is gone; fetching the user again starts the device's anonymous one.
     */
    override fun onLogoutSuccess() {
        refresh()
    }

    /**
     * A failed logout leaves the current state shown.
     */
    override fun onLogoutFailure(e: Throwable) {}

    /**
     * Disposes the running fetch, calls dispose on the auth manager and leaves the repository's
     * listeners; after the lambdas are nulled, the click methods do nothing.
     */
    override fun onDestroy() {
        fetchUserUseCase.dispose()
        authManager.dispose()
        userRepository.listeners.remove(this)
        onAuthClicked = null
        onPurchaseSubClicked = null
        onUserAgreementClicked = null
        onPrivacyPolicyClicked = null
    }
}
