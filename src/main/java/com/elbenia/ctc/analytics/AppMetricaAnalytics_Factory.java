/*
 * Dagger factory for AppMetricaAnalytics. get pulls the UserRepository from its provider when it
 * is called and passes it to newInstance, which only calls the constructor; create builds the
 * factory around a provider.
 */
package com.elbenia.ctc.analytics;

import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AppMetricaAnalytics, which reads the user id from the user repository.
 */
public final class AppMetricaAnalytics_Factory implements Factory<AppMetricaAnalytics> {
  private final Provider<UserRepository> userRepositoryProvider;

  public AppMetricaAnalytics_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AppMetricaAnalytics get() {
    // A new handler is constructed on every call.
    return newInstance(userRepositoryProvider.get());
  }

  public static AppMetricaAnalytics_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new AppMetricaAnalytics_Factory(userRepositoryProvider);
  }

  public static AppMetricaAnalytics newInstance(UserRepository userRepository) {
    return new AppMetricaAnalytics(userRepository);
  }
}
