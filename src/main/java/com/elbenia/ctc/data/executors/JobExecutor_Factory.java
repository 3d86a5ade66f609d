/*
 * Gives Dagger a way to build JobExecutor. create() returns one shared factory object, while get()
 * and newInstance() build a new executor on every call.
 */
package com.elbenia.ctc.data.executors;

import dagger.internal.Factory;

/**
 * Factory with no dependencies, so one shared instance serves every caller.
 */
public final class JobExecutor_Factory implements Factory<JobExecutor> {
  @Override
  public JobExecutor get() {
    return newInstance();
  }

  public static JobExecutor_Factory create() {
    return SingletonHolder.getInstance();
  }

  public static JobExecutor newInstance() {
    return new JobExecutor();
  }

  public static final class SingletonHolder {
    public static final JobExecutor_Factory instance = new JobExecutor_Factory();

    public static JobExecutor_Factory getInstance() {
      return instance;
    }
  }
}
