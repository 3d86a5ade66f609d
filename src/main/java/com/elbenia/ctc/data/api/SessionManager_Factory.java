/*
 * Builds SessionManager objects from four providers: the anonymous API service, the token
 * repository, the auth API and the simple request service. create wraps the providers in a
 * factory, get pulls one value from each provider and passes them to newInstance, and newInstance
 * calls the SessionManager constructor directly. Whether two SessionManagers share a dependency
 * depends on what the providers hand back.
 */
package com.elbenia.ctc.data.api;

import com.elbenia.ctc.data.api.calls.ApiAnonymousService;
import com.elbenia.ctc.data.api.calls.AuthApi;
import com.elbenia.ctc.data.api.calls.SimpleRequestService;
import com.elbenia.ctc.domain.repository.TokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SessionManager; each get() builds a new one from the providers.
 */
public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<ApiAnonymousService> apiAnonymousServiceProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<SimpleRequestService> simpleRequestServiceProvider;

  public SessionManager_Factory(
      Provider<ApiAnonymousService> apiAnonymousServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthApi> authApiProvider,
      Provider<SimpleRequestService> simpleRequestServiceProvider) {
    this.apiAnonymousServiceProvider = apiAnonymousServiceProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authApiProvider = authApiProvider;
    this.simpleRequestServiceProvider = simpleRequestServiceProvider;
  }

  @Override
  public SessionManager get() {
    // The providers are asked in constructor order on every call, so each get queries all four
    // again; if one throws, no SessionManager is built.
    return newInstance(
        apiAnonymousServiceProvider.get(),
        tokenRepositoryProvider.get(),
        authApiProvider.get(),
        simpleRequestServiceProvider.get());
  }

  public static SessionManager_Factory create(
      Provider<ApiAnonymousService> apiAnonymousServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthApi> authApiProvider,
      Provider<SimpleRequestService> simpleRequestServiceProvider) {
    return new SessionManager_Factory(
        apiAnonymousServiceProvider,
        tokenRepositoryProvider,
        authApiProvider,
        simpleRequestServiceProvider);
  }

  /**
   * Lets callers build a SessionManager from dependencies they already hold, without going through
   * providers.
   */
  public static SessionManager newInstance(
      ApiAnonymousService apiAnonymousService,
      TokenRepository tokenRepository,
      AuthApi authApi,
      SimpleRequestService simpleRequestService) {
    return new SessionManager(
        apiAnonymousService,
        tokenRepository,
        authApi,
        simpleRequestService);
  }
}
