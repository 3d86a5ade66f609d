package com.elbenia.ctc.view.specproject;

import dagger.internal.Factory;

public final class SpecProjectDataHelper_Factory implements Factory<SpecProjectDataHelper> {
  @Override
  public SpecProjectDataHelper get() {
    return newInstance();
  }

  public static SpecProjectDataHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpecProjectDataHelper newInstance() {
    return new SpecProjectDataHelper();
  }

  private static final class InstanceHolder {
    private static final SpecProjectDataHelper_Factory INSTANCE = new SpecProjectDataHelper_Factory();
  }
}
