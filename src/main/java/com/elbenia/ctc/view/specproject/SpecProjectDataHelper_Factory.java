/*
 * Supplies SpecProjectDataHelper objects: get() and newInstance() each build a new helper with its
 * no-argument constructor, while create() returns the single factory held in SingletonHolder.
 */
package com.elbenia.ctc.view.specproject;

import dagger.internal.Factory;

/**
 * Factory with no dependencies, so one shared instance serves every caller.
 */
public final class SpecProjectDataHelper_Factory implements Factory<SpecProjectDataHelper> {
  @Override
  public SpecProjectDataHelper get() {
    // Each call gives a fresh helper; only the factory itself is shared.
    return newInstance();
  }

  public static SpecProjectDataHelper_Factory create() {
    return SingletonHolder.getInstance();
  }

  public static SpecProjectDataHelper newInstance() {
    return new SpecProjectDataHelper();
  }

  public static final class SingletonHolder {
    public static final SpecProjectDataHelper_Factory instance = new SpecProjectDataHelper_Factory();

    public static SpecProjectDataHelper_Factory getInstance() {
      return instance;
    }
  }
}
