/*
 * Supplies a ThreadExecutor to the dependency graph. Each get() pulls a JobExecutor from its
 * provider and passes it to ApplicationModule.provideThreadExecutor, whose result is what callers
 * receive. The static create and provideThreadExecutor let code build this factory, or run the
 * module call directly, without an instance.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.data.executors.JobExecutor;
import com.elbenia.ctc.domain.executor.ThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;

  private final Provider<JobExecutor> jobExecutorProvider;

  public ApplicationModule_ProvideThreadExecutorFactory(
      ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    this.module = module;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public ThreadExecutor get() {
    return provideThreadExecutor(module, jobExecutorProvider.get());
  }

  public static ApplicationModule_ProvideThreadExecutorFactory create(
      ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    return new ApplicationModule_ProvideThreadExecutorFactory(module, jobExecutorProvider);
  }

  public static ThreadExecutor provideThreadExecutor(
      ApplicationModule instance, JobExecutor jobExecutor) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // here at lookup rather than wherever the executor is later used.
    return Preconditions.checkNotNullFromProvides(instance.provideThreadExecutor(jobExecutor));
  }
}
