/*
 * Dagger factory that builds AnalyticsManager from the map of analytics handlers keyed by
 * AnalyticsHandlerType. create wraps a provider for the graph, get asks that provider for the map
 * only when it is called, and newInstance builds straight from a map already at hand.
 */
package com.elbenia.ctc.analytics;

import com.elbenia.ctc.di.modules.AnalyticsHandlerType;
import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnalyticsManager over the map of analytics handlers.
 */
public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<Map<AnalyticsHandlerType, AnalyticsHandler>> handlersMapProvider;

  public AnalyticsManager_Factory(Provider<Map<AnalyticsHandlerType, AnalyticsHandler>> handlersMapProvider) {
    this.handlersMapProvider = handlersMapProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each call constructs a new manager from the map the provider gives at that moment.
    return newInstance(handlersMapProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<Map<AnalyticsHandlerType, AnalyticsHandler>> handlersMapProvider) {
    return new AnalyticsManager_Factory(handlersMapProvider);
  }

  public static AnalyticsManager newInstance(Map<AnalyticsHandlerType, AnalyticsHandler> handlersMap) {
    return new AnalyticsManager(handlersMap);
  }
}
