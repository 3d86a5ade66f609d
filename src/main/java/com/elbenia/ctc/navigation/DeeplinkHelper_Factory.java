/*
 * A Dagger factory for DeeplinkHelper, which has no dependencies. create() hands out one shared
 * factory, yet each get() still builds a new DeeplinkHelper.
 */
package com.elbenia.ctc.navigation;

import dagger.internal.Factory;

public final class DeeplinkHelper_Factory implements Factory<DeeplinkHelper> {
  @Override
  public DeeplinkHelper get() {
    return newInstance();
  }

  public static DeeplinkHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeeplinkHelper newInstance() {
    return new DeeplinkHelper();
  }

  /**
   * The holder class delays building the shared factory until create() first uses it.
   */
  private static final class InstanceHolder {
    private static final DeeplinkHelper_Factory INSTANCE = new DeeplinkHelper_Factory();
  }
}
