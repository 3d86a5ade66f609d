/*
 * Creates SocialsManager instances by calling its constructor with a map from SocialType to
 * SocialsBase and a LoginSocialUseCase. Both are fetched from their providers each time get()
 * runs. No module is involved, and no null check wraps the result, since a constructor never
 * returns null.
 */
package com.elbenia.ctc.socials;

import com.elbenia.ctc.domain.interactor.LoginSocialUseCase;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class SocialsManager_Factory implements Factory<SocialsManager> {
  private final Provider<Map<SocialType, SocialsBase>> socialsMapProvider;

  private final Provider<LoginSocialUseCase> loginSocialUseCaseProvider;

  public SocialsManager_Factory(
      Provider<Map<SocialType, SocialsBase>> socialsMapProvider,
      Provider<LoginSocialUseCase> loginSocialUseCaseProvider) {
    this.socialsMapProvider = socialsMapProvider;
    this.loginSocialUseCaseProvider = loginSocialUseCaseProvider;
  }

  @Override
  public SocialsManager get() {
    // The whole map is taken from one provider per call, so the manager sees whatever entries that
    // map binding holds at that moment.
    return newInstance(socialsMapProvider.get(), loginSocialUseCaseProvider.get());
  }

  public static SocialsManager_Factory create(
      Provider<Map<SocialType, SocialsBase>> socialsMapProvider,
      Provider<LoginSocialUseCase> loginSocialUseCaseProvider) {
    return new SocialsManager_Factory(socialsMapProvider, loginSocialUseCaseProvider);
  }

  public static SocialsManager newInstance(
      Map<SocialType, SocialsBase> socialsMap, LoginSocialUseCase loginSocialUseCase) {
    return new SocialsManager(socialsMap, loginSocialUseCase);
  }
}
