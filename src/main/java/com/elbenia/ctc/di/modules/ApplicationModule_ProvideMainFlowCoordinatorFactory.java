/*
 * Supplies a MainFlowCoordinator to Dagger. It fetches a RootNavigator and a MainNavigator from
 * their providers and passes both to the stored ApplicationModule's provideMainFlowCoordinator.
 * create wires the providers, get() resolves them on each call, and the static method adds the
 * non-null check.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.MainFlowCoordinator;
import com.elbenia.ctc.navigation.MainNavigator;
import com.elbenia.ctc.navigation.RootNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMainFlowCoordinatorFactory implements Factory<MainFlowCoordinator> {
  private final ApplicationModule module;

  private final Provider<RootNavigator> rootNavigatorProvider;

  private final Provider<MainNavigator> mainNavigatorProvider;

  public ApplicationModule_ProvideMainFlowCoordinatorFactory(ApplicationModule module,
      Provider<RootNavigator> rootNavigatorProvider,
      Provider<MainNavigator> mainNavigatorProvider) {
    this.module = module;
    this.rootNavigatorProvider = rootNavigatorProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
  }

  /**
   * The root navigator is fetched before the main navigator. Whether repeated calls get the same
   * navigators depends only on those two providers, not on this class.
   */
  @Override
  public MainFlowCoordinator get() {
    return provideMainFlowCoordinator(module, rootNavigatorProvider.get(), mainNavigatorProvider.get());
  }

  public static ApplicationModule_ProvideMainFlowCoordinatorFactory create(
      ApplicationModule module, Provider<RootNavigator> rootNavigatorProvider,
      Provider<MainNavigator> mainNavigatorProvider) {
    return new ApplicationModule_ProvideMainFlowCoordinatorFactory(module, rootNavigatorProvider, mainNavigatorProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws a NullPointerException.
   */
  public static MainFlowCoordinator provideMainFlowCoordinator(ApplicationModule instance,
      RootNavigator rn, MainNavigator mn) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainFlowCoordinator(rn, mn));
  }
}
