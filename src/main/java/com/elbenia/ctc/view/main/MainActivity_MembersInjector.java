/*
 * Fills five fields of an existing MainActivity from stored providers. injectMembers reads each
 * provider once, in the order navigator, coordinator, deeplink helper, auth manager, presenter. It
 * writes each result through the matching static inject method. Those methods assign the field
 * directly, so the fields must be visible from this package, and each method can also be called on
 * its own.
 */
package com.elbenia.ctc.view.main;

import com.elbenia.ctc.navigation.DeeplinkHelper;
import com.elbenia.ctc.navigation.RootFlowCoordinator;
import com.elbenia.ctc.navigation.RootNavigator;
import com.elbenia.ctc.socials.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<RootNavigator> navigatorProvider;

  private final Provider<RootFlowCoordinator> coordinatorProvider;

  private final Provider<DeeplinkHelper> deeplinkHelperProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<RootNavigator> navigatorProvider,
      Provider<RootFlowCoordinator> coordinatorProvider,
      Provider<DeeplinkHelper> deeplinkHelperProvider, Provider<AuthManager> authManagerProvider,
      Provider<MainPresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.deeplinkHelperProvider = deeplinkHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector. The order of the five
   * arguments must match the constructor's order.
   */
  public static MembersInjector<MainActivity> create(Provider<RootNavigator> navigatorProvider,
      Provider<RootFlowCoordinator> coordinatorProvider,
      Provider<DeeplinkHelper> deeplinkHelperProvider, Provider<AuthManager> authManagerProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(navigatorProvider, coordinatorProvider,
        deeplinkHelperProvider, authManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // If any provider throws, the exception leaves injectMembers. Fields assigned before that
    // point stay set, and the later fields keep their previous values.
    injectNavigator(instance, navigatorProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
    injectDeeplinkHelper(instance, deeplinkHelperProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null navigator is stored as is.
   */
  public static void injectNavigator(MainActivity instance, RootNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectCoordinator(MainActivity instance, RootFlowCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  public static void injectDeeplinkHelper(MainActivity instance, DeeplinkHelper deeplinkHelper) {
    instance.deeplinkHelper = deeplinkHelper;
  }

  public static void injectAuthManager(MainActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
