/*
 * Builds an AuthMainPresenter2 for Dagger by taking an AuthManager and an AuthFlowCoordinator from
 * their providers and handing both to ActivityModule.provideAuthMainPresenter2. The instance get()
 * path and the static helpers end in the same module call. That call runs again on every get(),
 * because nothing in this factory caches the result.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.view.auth.AuthMainPresenter2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAuthMainPresenter2Factory implements Factory<AuthMainPresenter2> {
  public final ActivityModule module;

  public final Provider<AuthManager> authManagerProvider;

  public final Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

  public ActivityModule_ProvideAuthMainPresenter2Factory(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
    this.authFlowCoordinatorProvider = authFlowCoordinatorProvider;
  }

  @Override
  public AuthMainPresenter2 get() {
    // Both providers are queried again on each call, in argument order. Whether their values are
    // shared depends on how those providers are scoped.
    return provideAuthMainPresenter2(module, authManagerProvider.get(), authFlowCoordinatorProvider.get());
  }

  public static ActivityModule_ProvideAuthMainPresenter2Factory create(ActivityModule module,
      Provider<AuthManager> authManagerProvider,
      Provider<AuthFlowCoordinator> authFlowCoordinatorProvider) {
    return new ActivityModule_ProvideAuthMainPresenter2Factory(module, authManagerProvider, authFlowCoordinatorProvider);
  }

  public static AuthMainPresenter2 provideAuthMainPresenter2(ActivityModule instance,
      AuthManager authManager, AuthFlowCoordinator authFlowCoordinator) {
    // Throws a NullPointerException if the module method returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthMainPresenter2(authManager, authFlowCoordinator));
  }
}
