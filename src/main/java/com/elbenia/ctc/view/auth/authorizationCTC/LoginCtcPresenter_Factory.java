/*
 * Builds LoginCtcPresenter instances for Dagger from two providers: an AuthManager and a callback
 * that takes a String. get() pulls one value from each provider on every call and hands both to
 * newInstance, which calls the presenter constructor. create and the public constructor only store
 * the providers.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import com.elbenia.ctc.socials.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoginCtcPresenter_Factory implements Factory<LoginCtcPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  /**
   * Kotlin callback type as seen from Java: a Function1 with a String argument and a Unit result.
   * The ? super wildcard also admits a callback declared for a supertype such as Object.
   */
  private final Provider<Function1<? super String, Unit>> onRestorePasswordClickedProvider;

  public LoginCtcPresenter_Factory(Provider<AuthManager> authManagerProvider,
      Provider<Function1<? super String, Unit>> onRestorePasswordClickedProvider) {
    this.authManagerProvider = authManagerProvider;
    this.onRestorePasswordClickedProvider = onRestorePasswordClickedProvider;
  }

  @Override
  public LoginCtcPresenter get() {
    // Both providers are asked again on each call. Whether presenters share one AuthManager
    // therefore depends on how that provider is bound.
    return newInstance(authManagerProvider.get(), onRestorePasswordClickedProvider.get());
  }

  public static LoginCtcPresenter_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<Function1<? super String, Unit>> onRestorePasswordClickedProvider) {
    return new LoginCtcPresenter_Factory(authManagerProvider, onRestorePasswordClickedProvider);
  }

  public static LoginCtcPresenter newInstance(AuthManager authManager,
      Function1<? super String, Unit> onRestorePasswordClicked) {
    return new LoginCtcPresenter(authManager, onRestorePasswordClicked);
  }
}
