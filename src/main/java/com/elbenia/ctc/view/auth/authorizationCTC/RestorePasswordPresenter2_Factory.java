/*
 * Creates RestorePasswordPresenter2 objects whose single dependency, a ResetPasswordUseCase, is
 * read from the held provider each time get() runs.
 */
package com.elbenia.ctc.view.auth.authorizationCTC;

import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestorePasswordPresenter2_Factory implements Factory<RestorePasswordPresenter2> {
  public final Provider<ResetPasswordUseCase> useCaseProvider;

  public RestorePasswordPresenter2_Factory(Provider<ResetPasswordUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RestorePasswordPresenter2 get() {
    // Every call yields a new presenter; whether the use case is shared between presenters depends
    // only on the provider.
    return newInstance(useCaseProvider.get());
  }

  public static RestorePasswordPresenter2_Factory create(
      Provider<ResetPasswordUseCase> useCaseProvider) {
    return new RestorePasswordPresenter2_Factory(useCaseProvider);
  }

  public static RestorePasswordPresenter2 newInstance(ResetPasswordUseCase rpuc) {
    return new RestorePasswordPresenter2(rpuc);
  }
}
