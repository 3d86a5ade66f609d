/*
 * Dagger factory for RootNavigator, which takes no dependencies. create returns one shared
 * factory, held lazily by InstanceHolder, while get() builds a new RootNavigator on each call.
 */
package com.elbenia.ctc.navigation;

import dagger.internal.Factory;

public final class RootNavigator_Factory implements Factory<RootNavigator> {
  @Override
  public RootNavigator get() {
    return newInstance();
  }

  public static RootNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RootNavigator newInstance() {
    return new RootNavigator();
  }

  private static final class InstanceHolder {
    private static final RootNavigator_Factory INSTANCE = new RootNavigator_Factory();
  }
}
