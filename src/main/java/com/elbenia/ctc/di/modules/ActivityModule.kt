/*
 * Provides the activity-level bindings for ApiVideomoreComponent: the Activity given to the
 * constructor and one provider method per auth or menu presenter. Dagger resolves each method's
 * parameters from the activity graph and, through it, from ApplicationComponent's provision
 * methods. Navigation reaches the presenters as function values: bound references or lambdas over
 * the AuthFlowCoordinator or MenuFlowCoordinator resolved for that call.
 */
package com.elbenia.ctc.di.modules

import android.app.Activity
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.di.scopes.ActivityScope
import com.elbenia.ctc.domain.interactor.FetchUserUseCase
import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository
import com.elbenia.ctc.navigation.AuthFlowCoordinator
import com.elbenia.ctc.navigation.MenuFlowCoordinator
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.view.auth.AuthMainPresenter2
import com.elbenia.ctc.view.auth.StartAuthFlowPresenter
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcPresenter
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcPresenter
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessagePresenter
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordPresenter
import com.elbenia.ctc.view.main.fragments.menu.MenuPresenter
import dagger.Module
import dagger.Provides

/**
 * What lives as long as the activity: the activity itself (the social sign-ins need it) and the
 * presenters of the auth and menu screens.
 */
@Module
class ActivityModule(private val activity: Activity) {

    /**
     * This is the only scoped binding here, so every request for Activity within one component
     * gets this same object. The presenters below carry no scope, so each injection builds a new
     * one.
     */
    @Provides
    @ActivityScope
    fun activity(): Activity = activity

    /**
     * Binds StartAuthFlowPresenter, the declared return type; its four bound references send the
     * login, registration, user-agreement and privacy-policy actions to the coordinator.
     */
    @Provides
    fun provideAuthMainPresenter(authManager: AuthManager, authFlowCoordinator: AuthFlowCoordinator) =
        StartAuthFlowPresenter(
            authManager,
            authFlowCoordinator::onLoginCtcClicked,
            authFlowCoordinator::onRegisterCtcClicked,
            authFlowCoordinator::onUserAgreementClicked,
            authFlowCoordinator::onPrivacyPolicyClicked
        )

    /**
     * The older start screen asks for no email before the login or registration form.
     */
    @Provides
    fun provideAuthMainPresenter2(authManager: AuthManager, authFlowCoordinator: AuthFlowCoordinator) =
        AuthMainPresenter2(
            authManager,
            { authFlowCoordinator.onLoginCtcClicked("") },
            { authFlowCoordinator.onRegisterCtcClicked("") }
        )

    /**
     * Only the restore-password action goes to the coordinator; the presenter's other dependency
     * is AuthManager.
     */
    @Provides
    fun provideLoginCtcPresenter(authManager: AuthManager, authFlowCoordinator: AuthFlowCoordinator) =
        LoginCtcPresenter(authManager, authFlowCoordinator::onRestorePasswordClicked)

    /**
     * No coordinator is passed, so this presenter receives no navigation callback.
     */
    @Provides
    fun provideRegisterCtcPresenter(authManager: AuthManager) = RegisterCtcPresenter(authManager)

    /**
     * The reset use case does the work, and onRestoreMessageSent is the presenter's only route
     * onward.
     */
    @Provides
    fun provideRestorePasswordPresenter(rpuc: ResetPasswordUseCase, authFlowCoordinator: AuthFlowCoordinator) =
        RestorePasswordPresenter(rpuc, authFlowCoordinator::onRestoreMessageSent)

    /**
     * The message screen needs only the coordinator's close handler.
     */
    @Provides
    fun provideRestorePasswordMessagePresenter(authFlowCoordinator: AuthFlowCoordinator) =
        RestorePasswordMessagePresenter(authFlowCoordinator::onRestoreMessageClosed)

    /**
     * MenuPresenter gets the analytics manager, FetchUserUseCase, AuthManager, user repository and
     * billing client. It then gets four MenuFlowCoordinator references in the order auth,
     * subscription purchase, user agreement, privacy policy. If these share a function type,
     * reordering them still compiles but routes actions to the wrong handler.
     */
    @Provides
    fun provideMenuPresenter(
        analyticsManager: AnalyticsManager,
        fuuc: FetchUserUseCase,
        authManager: AuthManager,
        userRepository: UserRepository,
        userSubscriptionRepository: UserSubscriptionRepository,
        billingClient: BillingClientImpl,
        menuFlowCoordinator: MenuFlowCoordinator,
        authFlowCoordinator: AuthFlowCoordinator
    ) = MenuPresenter(
        analyticsManager,
        fuuc,
        authManager,
        userRepository,
        billingClient,
        menuFlowCoordinator::onAuthClicked,
        menuFlowCoordinator::onPurchaseSubClicked,
        menuFlowCoordinator::onUserAgreementClicked,
        menuFlowCoordinator::onPrivacyPolicyClicked
    )
}
