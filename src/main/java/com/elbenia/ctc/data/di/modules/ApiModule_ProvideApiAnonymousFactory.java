/*
 * Lets Dagger obtain an ApiAnonymous by calling ApiModule. create() stores the module and the
 * PrefsHelper provider, and get() reads the provider on each call and passes the result through
 * the static provideApiAnonymous.
 */
package com.elbenia.ctc.data.di.modules;

import com.elbenia.ctc.data.api.calls.ApiAnonymous;
import com.elbenia.ctc.data.utils.PrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds an ApiAnonymous through ApiModule; a scope around it keeps one.
 */
public final class ApiModule_ProvideApiAnonymousFactory implements Factory<ApiAnonymous> {
  private final ApiModule module;

  private final Provider<PrefsHelper> prefsHelperProvider;

  public ApiModule_ProvideApiAnonymousFactory(ApiModule module,
      Provider<PrefsHelper> prefsHelperProvider) {
    this.module = module;
    this.prefsHelperProvider = prefsHelperProvider;
  }

  @Override
  public ApiAnonymous get() {
    // Each call runs the module method again with a freshly read PrefsHelper.
    return provideApiAnonymous(module, prefsHelperProvider.get());
  }

  public static ApiModule_ProvideApiAnonymousFactory create(ApiModule module,
      Provider<PrefsHelper> prefsHelperProvider) {
    return new ApiModule_ProvideApiAnonymousFactory(module, prefsHelperProvider);
  }

  public static ApiAnonymous provideApiAnonymous(ApiModule instance, PrefsHelper prefsHelper) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideApiAnonymous(prefsHelper));
  }
}
