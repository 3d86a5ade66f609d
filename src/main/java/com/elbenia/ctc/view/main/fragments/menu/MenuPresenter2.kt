/*
 * Drives the menu screen's state. onCreate shows Loading, registers the presenter for login,
 * logout and user-data callbacks, then fetches the user. Success states come from those callbacks
 * or from a restored subscription, and each one carries the current trial availability for the
 * basic subscription. Fetch errors become Failure and restore errors become RestoreSubError.
 * Button handlers send analytics and run the action lambdas given to the constructor, so onCreate
 * must come first and the handlers must not run after onDestroy has nulled the actions they use.
 */
package com.elbenia.ctc.view.main.fragments.menu

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.ClickEvent
import com.elbenia.ctc.analytics.GoToSubscription
import com.elbenia.ctc.analytics.GoToTrial
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.data.billing.BillingClient2
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.domain.interactor.FetchUserUseCase
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.domain.repository.UserRepository2
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.IAuthCallback
import com.elbenia.ctc.socials.ILogoutCallback

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

import javax.inject.Inject

class MenuPresenter2 @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val fetchUserUseCase: FetchUserUseCase,
    private val authManager: AuthManager,
    private val userRepository2: UserRepository2,
    private val subscriptionRepository3: UserSubscriptionRepository,
    private val billingClient2: BillingClient2,
    onAuthClicked: (() -> Unit)?,
    onPurchaseSubClicked: (() -> Unit)?,
    onDisableSubClicked: (() -> Unit)?
) : BasePresenter2<MenuViewState, BaseView2<MenuViewState>>(), IAuthCallback,
    ILogoutCallback, UserDataListener {

    /**
     * The actions are vars so that onDestroy can drop them. The handlers invoke them with !!, so a
     * null action throws NullPointerException.
     */
    private var authClickAction: (() -> Unit)? = onAuthClicked
    private var purchaseSubAction: (() -> Unit)? = onPurchaseSubClicked
    private var disableSubAction: (() -> Unit)? = onDisableSubClicked
    private var loadDisposable: Disposable? = null
    /**
     * Holds the restore request in flight, so that a repeated restore or onDestroy can cancel it.
     */
    private var restoreDisposable: Disposable? = null


    /**
     * The screen-open event is sent each time a view is attached, not once per presenter.
     */
    override fun onViewCreated(view: BaseView2<MenuViewState>) {
        super.onViewCreated(view)
        analyticsManager.sendEvent(Screen.MENU, ScreenOpenEvent)
    }

    fun onCreate() {
        // Loading is applied before the listeners are registered and the fetch starts, so the
        // first callback or error replaces it.
        apply(MenuViewState.Loading)
        authManager.addCallback(this)
        authManager.addLogoutCallback(this)
        userRepository2.listeners.add(this)
        fetchUser()
    }

    /**
     * A finished logout reloads the user. It shows Refreshing rather than Loading while the fetch
     * runs.
     */
    override fun onLogoutSuccess() {
        refresh()
    }

    override fun onLogoutFailure(e: Throwable) {

    }

    override fun onDestroy() {
        fetchUserUseCase.dispose()
        authManager.dispose()
        loadDisposable?.dispose()
        restoreDisposable?.dispose()
        authClickAction = null
        purchaseSubAction = null
        userRepository2.listeners.remove(this)

    }

    private fun fetchUser() {
        // The observer ignores results; the Success state arrives through onAuthSuccess or
        // onUserDataChanged instead. A failed fetch shows its error.
        fetchUserUseCase.execute(object : DisposableObserver<UserDataModel>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                apply(MenuViewState.Failure(e))
            }

            override fun onNext(t: UserDataModel) {}
        }, Unit)
    }

    private fun isTrialAvailable(): Boolean =
        billingClient2.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)

    /**
     * Refreshing stays until an auth, user-data or error callback applies the next state.
     */
    fun refresh() {
        apply(MenuViewState.Refreshing)
        fetchUser()
    }


    fun onAuthClicked() {
        authClickAction!!.invoke()
    }

    override fun onAuthProgress() {

    }

    /**
     * Trial availability is read from the billing client at each emission, so every Success state
     * reflects its answer at that moment.
     */
    override fun onAuthSuccess(model: UserDataModel) {
        apply(MenuViewState.Success(model, isTrialAvailable()))
    }

    override fun onAuthFailure(e: Throwable) {

    }

    fun onLogoutClicked() {
        authManager.logout()
    }

    /**
     * The trial flag picks the analytics event, for example GoToTrial("Try") when a trial is
     * available, otherwise GoToSubscription("Try"). The event is sent before the purchase action
     * runs.
     */
    fun onBuySubClick(btnText: String) {
        val isTrialAvailable = isTrialAvailable()
        val clickEvent: ClickEvent = if (isTrialAvailable) GoToTrial(btnText) else GoToSubscription(btnText)
        analyticsManager.sendEvent(Screen.MENU, clickEvent)
        purchaseSubAction!!.invoke()
    }

    fun onDisableSubClick() {
        disableSubAction!!.invoke()
    }

    /**
     * Restoring needs a real account. If the user data is null or the login is ANONYMOUS, the auth
     * action runs instead.
     */
    fun onRestoreSubClick() {
        val userData = userRepository2.userData
        if (userData != null && userData.loginType != LoginType.ANONYMOUS) {
            restoreSubscription()
        } else {
            authClickAction!!.invoke()
        }
    }

    private fun restoreSubscription() {
        apply(MenuViewState.RestoreSubProgress) { it }
        // Disposing the earlier request first means only the latest restore can emit, so repeated
        // taps cancel the earlier ones.
        restoreDisposable?.dispose()
        restoreDisposable =
            subscriptionRepository3.restoreSubscription().subscribeWith(object : DisposableObserver<UserDataModel>() {
                override fun onError(e: Throwable) {
                    apply(MenuViewState.RestoreSubError(e)) { it }
                }

                override fun onNext(t: UserDataModel) {
                    apply(MenuViewState.Success(t, isTrialAvailable()))
                }

                override fun onComplete() {}


            })
    }

    /**
     * Every change in the repository's user data replaces the view state with Success, including
     * after a restore or a logout.
     */
    override fun onUserDataChanged(model: UserDataModel) {
        apply(MenuViewState.Success(model, isTrialAvailable()))
    }
}
