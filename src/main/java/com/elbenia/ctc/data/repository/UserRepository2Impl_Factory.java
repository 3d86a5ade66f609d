/*
 * Builds UserRepository2Impl for Dagger from five providers: ApiSessionService, SessionManager,
 * UserProfileStorageImpl, ApiAnonymousService and DeviceInfoRepository. The constructor or
 * create() only stores the providers. get() resolves each provider and passes the five results to
 * newInstance, which calls the UserRepository2Impl constructor. No instance is held here, so each
 * get() returns a new repository unless a caller caches it.
 */
package com.elbenia.ctc.data.repository;

import com.elbenia.ctc.data.api.SessionManager;
import com.elbenia.ctc.data.api.calls.ApiAnonymousService;
import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.db.UserProfileStorageImpl;
import com.elbenia.ctc.domain.repository.DeviceInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository2Impl_Factory implements Factory<UserRepository2Impl> {
  public final Provider<ApiSessionService> apiSessionServiceProvider;

  public final Provider<SessionManager> sessionManagerProvider;

  public final Provider<UserProfileStorageImpl> userProfileStorageImplProvider;

  public final Provider<ApiAnonymousService> apiAnonymousServiceProvider;

  public final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public UserRepository2Impl_Factory(Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserProfileStorageImpl> userProfileStorageImplProvider,
      Provider<ApiAnonymousService> apiAnonymousServiceProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.apiSessionServiceProvider = apiSessionServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userProfileStorageImplProvider = userProfileStorageImplProvider;
    this.apiAnonymousServiceProvider = apiAnonymousServiceProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public UserRepository2Impl get() {
    // The five providers are called left to right in constructor order, and a failure in one
    // leaves the ones after it unresolved. A null provider field throws a NullPointerException
    // here rather than when the factory is constructed.
    return newInstance(apiSessionServiceProvider.get(), sessionManagerProvider.get(), userProfileStorageImplProvider.get(), apiAnonymousServiceProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static UserRepository2Impl_Factory create(
      Provider<ApiSessionService> apiSessionServiceProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserProfileStorageImpl> userProfileStorageImplProvider,
      Provider<ApiAnonymousService> apiAnonymousServiceProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    // Passes the providers through unchanged, in the same order the constructor expects.
    return new UserRepository2Impl_Factory(apiSessionServiceProvider, sessionManagerProvider, userProfileStorageImplProvider, apiAnonymousServiceProvider, deviceInfoRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers can construct the repository without
   * providers. Its parameter order is the one get() follows.
   */
  public static UserRepository2Impl newInstance(ApiSessionService apiSessionService,
      SessionManager sessionManager, UserProfileStorageImpl userProfileStorageImpl,
      ApiAnonymousService apiAnonymousService, DeviceInfoRepository deviceInfoRepository) {
    return new UserRepository2Impl(apiSessionService, sessionManager, userProfileStorageImpl, apiAnonymousService, deviceInfoRepository);
  }
}
