/*
 * Dagger's factory for SettingsResource, which runs on the anonymous client rather than on a
 * session.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SettingsResource; each get() builds a new one from the providers.
 */
public final class SettingsResource_Factory implements Factory<SettingsResource> {
  /**
   * Each get() asks this provider again, so the binding's scope decides whether instances share
   * one client.
   */
  private final Provider<ApiAnonymous> apiAnonymousProvider;

  public SettingsResource_Factory(Provider<ApiAnonymous> apiAnonymousProvider) {
    this.apiAnonymousProvider = apiAnonymousProvider;
  }

  @Override
  public SettingsResource get() {
    return newInstance(apiAnonymousProvider.get());
  }

  /**
   * create wraps the provider; newInstance below takes a client directly.
   */
  public static SettingsResource_Factory create(Provider<ApiAnonymous> apiAnonymousProvider) {
    return new SettingsResource_Factory(apiAnonymousProvider);
  }

  public static SettingsResource newInstance(ApiAnonymous apiAnonymous) {
    return new SettingsResource(apiAnonymous);
  }
}
