/*
 * Builds PageResource on ApiSession, so page reads carry the access token and device ids and are
 * sent again once the session is renewed after a 401. The provider stays unread until get().
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PageResource; each get() builds a new one from the providers.
 */
public final class PageResource_Factory implements Factory<PageResource> {
  private final Provider<ApiSession> apiSessionProvider;

  public PageResource_Factory(Provider<ApiSession> apiSessionProvider) {
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public PageResource get() {
    return newInstance(apiSessionProvider.get());
  }

  public static PageResource_Factory create(Provider<ApiSession> apiSessionProvider) {
    return new PageResource_Factory(apiSessionProvider);
  }

  public static PageResource newInstance(ApiSession apiSession) {
    return new PageResource(apiSession);
  }
}
