/*
 * Builds UserRepositoryImpl for Dagger from six providers: the session, anonymous and auth API
 * services, SessionManager, UserProfileStorageImpl and DeviceInfoRepository. create() and the
 * constructor only store the providers. get() resolves all six and hands them to newInstance(),
 * which calls the repository's constructor. The fields, create(), get() and newInstance() all keep
 * the same position order, and that order must match the UserRepositoryImpl constructor.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.SessionManager;
import com.elbenia.ctc.data.api.calls.ApiAnonymousService;
import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.api.calls.AuthApi;
import com.elbenia.ctc.data.db.UserProfileStorageImpl;
import com.elbenia.ctc.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserRepositoryImpl; each get() builds a new one from the providers.
 */
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<ApiSessionService> apiSessionServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * This field asks for the concrete UserProfileStorageImpl, so the graph needs a binding for that
   * class itself, not for an interface.
   */
  private final Provider<UserProfileStorageImpl> userProfileStorageProvider;

  private final Provider<ApiAnonymousService> apiAnonymousServiceProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<AuthApi> authApiProvider;

  public UserRepositoryImpl_Factory(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserProfileStorageImpl> userProfileStorageProvider,
      Provider<ApiAnonymousService> apiAnonymousServiceProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<AuthApi> authApiProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userProfileStorageProvider = userProfileStorageProvider;
    this.apiAnonymousServiceProvider = apiAnonymousServiceProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Arguments are evaluated left to right, so the providers are called in the listed order; if
    // one throws, the later ones are not called and no repository is built. Whether a later call
    // gets the same objects back depends on the scope of each binding.
    return newInstance(
        apiSessionServiceProvider.get(),
        sessionManagerProvider.get(),
        userProfileStorageProvider.get(),
        apiAnonymousServiceProvider.get(),
        deviceInfoRepositoryProvider.get(),
        authApiProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserProfileStorageImpl> userProfileStorageProvider,
      Provider<ApiAnonymousService> apiAnonymousServiceProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<AuthApi> authApiProvider) {
    return new UserRepositoryImpl_Factory(
        apiSessionServiceProvider,
        sessionManagerProvider,
        userProfileStorageProvider,
        apiAnonymousServiceProvider,
        deviceInfoRepositoryProvider,
        authApiProvider);
  }

  /**
   * Builds a repository from ready objects without providers; because all six parameter types
   * differ, an order that does not match UserRepositoryImpl's constructor fails to compile rather
   * than swapping values.
   */
  public static UserRepositoryImpl newInstance(
      ApiSessionService apiSessionService,
      SessionManager sessionManager,
      UserProfileStorageImpl userProfileStorage,
      ApiAnonymousService apiAnonymousService,
      DeviceInfoRepository deviceInfoRepository,
      AuthApi authApi) {
    return new UserRepositoryImpl(
        apiSessionService,
        sessionManager,
        userProfileStorage,
        apiAnonymousService,
        deviceInfoRepository,
        authApi);
  }
}
