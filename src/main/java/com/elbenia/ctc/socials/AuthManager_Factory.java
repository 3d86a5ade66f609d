/*
 * Builds AuthManager for the dependency graph. Each get() reads SocialsManager, CtcAuthManager,
 * LogoutUseCase and AnalyticsManager from their providers and passes them to newInstance, which
 * calls the constructor directly.
 */
package com.elbenia.ctc.socials;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.LogoutUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AuthManager; the component scopes it to the activity, so its screens share
 * one.
 */
public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<SocialsManager> socialsManagerProvider;

  private final Provider<CtcAuthManager> ctcAuthManagerProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AuthManager_Factory(Provider<SocialsManager> socialsManagerProvider,
      Provider<CtcAuthManager> ctcAuthManagerProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.socialsManagerProvider = socialsManagerProvider;
    this.ctcAuthManagerProvider = ctcAuthManagerProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AuthManager get() {
    // Each new AuthManager installs itself as both managers' callbacks in its init block. If the
    // providers return the same managers, a second AuthManager takes their results away from the
    // first.
    return newInstance(socialsManagerProvider.get(), ctcAuthManagerProvider.get(), logoutUseCaseProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * create only stores the four providers; nothing is read until get().
   */
  public static AuthManager_Factory create(Provider<SocialsManager> socialsManagerProvider,
      Provider<CtcAuthManager> ctcAuthManagerProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AuthManager_Factory(socialsManagerProvider, ctcAuthManagerProvider, logoutUseCaseProvider, analyticsManagerProvider);
  }

  /**
   * newInstance skips the providers, for callers that already hold all four dependencies.
   */
  public static AuthManager newInstance(SocialsManager socialsManager,
      CtcAuthManager ctcAuthManager, LogoutUseCase logoutUseCase,
      AnalyticsManager analyticsManager) {
    return new AuthManager(socialsManager, ctcAuthManager, logoutUseCase, analyticsManager);
  }
}
