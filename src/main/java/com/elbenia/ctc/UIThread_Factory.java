/*
 * Hands out UIThread instances. The factory itself is shared, but get() and newInstance build a
 * new UIThread on every call.
 */
package com.elbenia.ctc;

import dagger.internal.Factory;

/**
 * Factory with no dependencies, so one shared instance serves every caller.
 */
public final class UIThread_Factory implements Factory<UIThread> {
  @Override
  public UIThread get() {
    return newInstance();
  }

  public static UIThread_Factory create() {
    return SingletonHolder.getInstance();
  }

  public static UIThread newInstance() {
    return new UIThread();
  }

  /**
   * Holds the single factory that create() returns.
   */
  public static final class SingletonHolder {
    public static final UIThread_Factory instance = new UIThread_Factory();

    public static UIThread_Factory getInstance() {
      return instance;
    }
  }
}
