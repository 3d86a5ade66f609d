/*
 * Builds ApiAnonymousService objects from eight providers, one for each RPC or resource the
 * service wraps: device registration and login, social login by token and by code, the provider
 * list, token refresh, settings and password reset. create wraps the providers, get draws one
 * value from each and forwards them to newInstance. newInstance calls the service constructor with
 * them in the same order. The constructor's eight parameters are all of distinct types, so a
 * misordered argument list fails to compile instead of wiring the wrong call.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ApiAnonymousService; each get() builds a new one from the providers.
 */
public final class ApiAnonymousService_Factory implements Factory<ApiAnonymousService> {
  /**
   * Each field holds the provider for the constructor parameter of the same type; nothing is
   * fetched until get is called.
   */
  private final Provider<RegisterDeviceRpc> registerDeviceRpcProvider;

  private final Provider<LoginDeviceRpc> loginDeviceRpcProvider;

  private final Provider<LoginSocialTokenRpc> loginSocialTokenRpcProvider;

  private final Provider<LoginSocialCodeRpc> loginSocialCodeRpcProvider;

  private final Provider<ProvidersResource> providersResourceProvider;

  private final Provider<RefreshTokenRpc> refreshTokenRpcProvider;

  private final Provider<SettingsResource> settingsResourceProvider;

  private final Provider<ResetPasswordRpc> resetPasswordRpcProvider;

  public ApiAnonymousService_Factory(
      Provider<RegisterDeviceRpc> registerDeviceRpcProvider,
      Provider<LoginDeviceRpc> loginDeviceRpcProvider,
      Provider<LoginSocialTokenRpc> loginSocialTokenRpcProvider,
      Provider<LoginSocialCodeRpc> loginSocialCodeRpcProvider,
      Provider<ProvidersResource> providersResourceProvider,
      Provider<RefreshTokenRpc> refreshTokenRpcProvider,
      Provider<SettingsResource> settingsResourceProvider,
      Provider<ResetPasswordRpc> resetPasswordRpcProvider) {
    this.registerDeviceRpcProvider = registerDeviceRpcProvider;
    this.loginDeviceRpcProvider = loginDeviceRpcProvider;
    this.loginSocialTokenRpcProvider = loginSocialTokenRpcProvider;
    this.loginSocialCodeRpcProvider = loginSocialCodeRpcProvider;
    this.providersResourceProvider = providersResourceProvider;
    this.refreshTokenRpcProvider = refreshTokenRpcProvider;
    this.settingsResourceProvider = settingsResourceProvider;
    this.resetPasswordRpcProvider = resetPasswordRpcProvider;
  }

  @Override
  public ApiAnonymousService get() {
    // Every call asks all eight providers again, in constructor order; if any provider throws, no
    // service is built.
    return newInstance(
        registerDeviceRpcProvider.get(),
        loginDeviceRpcProvider.get(),
        loginSocialTokenRpcProvider.get(),
        loginSocialCodeRpcProvider.get(),
        providersResourceProvider.get(),
        refreshTokenRpcProvider.get(),
        settingsResourceProvider.get(),
        resetPasswordRpcProvider.get());
  }

  /**
   * Returns a new factory each time and stores the providers as given, so a null provider is only
   * noticed when get calls it.
   */
  public static ApiAnonymousService_Factory create(
      Provider<RegisterDeviceRpc> registerDeviceRpcProvider,
      Provider<LoginDeviceRpc> loginDeviceRpcProvider,
      Provider<LoginSocialTokenRpc> loginSocialTokenRpcProvider,
      Provider<LoginSocialCodeRpc> loginSocialCodeRpcProvider,
      Provider<ProvidersResource> providersResourceProvider,
      Provider<RefreshTokenRpc> refreshTokenRpcProvider,
      Provider<SettingsResource> settingsResourceProvider,
      Provider<ResetPasswordRpc> resetPasswordRpcProvider) {
    return new ApiAnonymousService_Factory(
        registerDeviceRpcProvider,
        loginDeviceRpcProvider,
        loginSocialTokenRpcProvider,
        loginSocialCodeRpcProvider,
        providersResourceProvider,
        refreshTokenRpcProvider,
        settingsResourceProvider,
        resetPasswordRpcProvider);
  }

  /**
   * Builds the service from values already in hand, for callers that do not go through providers.
   */
  public static ApiAnonymousService newInstance(
      RegisterDeviceRpc registerDeviceRpc,
      LoginDeviceRpc loginDeviceRpc,
      LoginSocialTokenRpc loginSocialTokenRpc,
      LoginSocialCodeRpc loginSocialCodeRpc,
      ProvidersResource providersResource,
      RefreshTokenRpc refreshTokenRpc,
      SettingsResource settingsResource,
      ResetPasswordRpc resetPasswordRpc) {
    return new ApiAnonymousService(
        registerDeviceRpc,
        loginDeviceRpc,
        loginSocialTokenRpc,
        loginSocialCodeRpc,
        providersResource,
        refreshTokenRpc,
        settingsResource,
        resetPasswordRpc);
  }
}
