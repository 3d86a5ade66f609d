/*
 * Dagger factory for RootFlowCoordinator. It keeps providers for PrefsHelper,
 * OnboardingFlowCoordinator and MainFlowCoordinator. On get() it reads each one in constructor
 * order and hands them to newInstance.
 */
package com.elbenia.ctc.navigation;

import com.elbenia.ctc.data.utils.PrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootFlowCoordinator_Factory implements Factory<RootFlowCoordinator> {
  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<OnboardingFlowCoordinator> onboardingFlowCoordinatorProvider;

  private final Provider<MainFlowCoordinator> mainFlowCoordinatorProvider;

  public RootFlowCoordinator_Factory(Provider<PrefsHelper> prefsHelperProvider, Provider<OnboardingFlowCoordinator> onboardingFlowCoordinatorProvider, Provider<MainFlowCoordinator> mainFlowCoordinatorProvider) {
    this.prefsHelperProvider = prefsHelperProvider;
    this.onboardingFlowCoordinatorProvider = onboardingFlowCoordinatorProvider;
    this.mainFlowCoordinatorProvider = mainFlowCoordinatorProvider;
  }

  @Override
  public RootFlowCoordinator get() {
    // The factory holds no instance, so each call makes a new coordinator. The mainShown flag
    // lives in that instance, so each returned object starts with the main screen not shown.
    // Deeplinks sent to it are dropped until it runs start() or onGuideClosed().
    return newInstance(prefsHelperProvider.get(), onboardingFlowCoordinatorProvider.get(), mainFlowCoordinatorProvider.get());
  }

  public static RootFlowCoordinator_Factory create(Provider<PrefsHelper> prefsHelperProvider, Provider<OnboardingFlowCoordinator> onboardingFlowCoordinatorProvider, Provider<MainFlowCoordinator> mainFlowCoordinatorProvider) {
    // create only stores the three providers; none of them is read until get().
    return new RootFlowCoordinator_Factory(prefsHelperProvider, onboardingFlowCoordinatorProvider, mainFlowCoordinatorProvider);
  }

  public static RootFlowCoordinator newInstance(PrefsHelper prefsHelper, OnboardingFlowCoordinator onboardingFlowCoordinator, MainFlowCoordinator mainFlowCoordinator) {
    return new RootFlowCoordinator(prefsHelper, onboardingFlowCoordinator, mainFlowCoordinator);
  }
}
