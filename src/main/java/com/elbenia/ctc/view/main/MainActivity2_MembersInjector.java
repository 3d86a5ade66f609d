/*
 * Fills the five injectable fields of a MainActivity2 (navigator, flow coordinator, deeplink
 * helper, auth manager and presenter) from Dagger providers. The constructor or create stores one
 * provider per field. injectMembers then calls get() on each provider and passes the value to the
 * matching static inject method, which writes the field directly. The activity's fields must
 * therefore stay non-private and reachable from this package, and injectMembers has to run before
 * the activity reads any of them.
 */
package com.elbenia.ctc.view.main;

import com.elbenia.ctc.navigation.DeeplinkHelper;
import com.elbenia.ctc.navigation.RootFlowCoordinator;
import com.elbenia.ctc.navigation.RootNavigator;
import com.elbenia.ctc.socials.AuthManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivity2_MembersInjector implements MembersInjector<MainActivity2> {
  public final Provider<RootNavigator> navigatorProvider;

  public final Provider<RootFlowCoordinator> coordinatorProvider;

  public final Provider<DeeplinkHelper> deeplinkHelperProvider;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<MainPresenter> presenterProvider;

  public MainActivity2_MembersInjector(Provider<RootNavigator> navigatorProvider,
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
   * create only forwards its five providers to the constructor in the same order, so both ways
   * yield an equivalent injector.
   */
  public static MembersInjector<MainActivity2> create(Provider<RootNavigator> navigatorProvider,
      Provider<RootFlowCoordinator> coordinatorProvider,
      Provider<DeeplinkHelper> deeplinkHelperProvider, Provider<AuthManager> authManagerProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity2_MembersInjector(navigatorProvider, coordinatorProvider, deeplinkHelperProvider, authManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity2 instance) {
    // Providers are read in this fixed order, with the presenter last. Each get() resolves its
    // dependency at call time, so a second injectMembers call may assign different objects for
    // unscoped bindings. Nothing is null-checked, so whatever a provider yields is stored as is.
    injectNavigator(instance, navigatorProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
    injectDeeplinkHelper(instance, deeplinkHelperProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Each static inject method writes exactly one field and can be called alone without any
   * provider, for example in a test; the annotation names the field it targets.
   */
  @InjectedFieldSignature("com.elbenia.ctc.view.main.MainActivity2.navigator")
  public static void injectNavigator(MainActivity2 instance, RootNavigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.MainActivity2.coordinator")
  public static void injectCoordinator(MainActivity2 instance, RootFlowCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.MainActivity2.deeplinkHelper")
  public static void injectDeeplinkHelper(MainActivity2 instance, DeeplinkHelper deeplinkHelper) {
    instance.deeplinkHelper = deeplinkHelper;
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.MainActivity2.authManager")
  public static void injectAuthManager(MainActivity2 instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.main.MainActivity2.presenter")
  public static void injectPresenter(MainActivity2 instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
