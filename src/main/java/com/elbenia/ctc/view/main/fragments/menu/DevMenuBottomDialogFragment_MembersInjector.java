/*
 * Fills the prefsHelper and userProfileRepository2 fields of a DevMenuBottomDialogFragment
 * instance that already exists. create captures two providers, and injectMembers takes one value
 * from each and assigns it through the static inject methods, the prefs helper first.
 */
package com.elbenia.ctc.view.main.fragments.menu;

import com.elbenia.ctc.data.utils.PrefsHelper;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevMenuBottomDialogFragment_MembersInjector implements MembersInjector<DevMenuBottomDialogFragment> {
  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<UserRepository> userProfileRepository2Provider;

  public DevMenuBottomDialogFragment_MembersInjector(Provider<PrefsHelper> prefsHelperProvider,
      Provider<UserRepository> userProfileRepository2Provider) {
    this.prefsHelperProvider = prefsHelperProvider;
    this.userProfileRepository2Provider = userProfileRepository2Provider;
  }

  public static MembersInjector<DevMenuBottomDialogFragment> create(
      Provider<PrefsHelper> prefsHelperProvider,
      Provider<UserRepository> userProfileRepository2Provider) {
    return new DevMenuBottomDialogFragment_MembersInjector(prefsHelperProvider, userProfileRepository2Provider);
  }

  @Override
  public void injectMembers(DevMenuBottomDialogFragment instance) {
    // Each injectMembers call asks the providers again. Injecting the same fragment twice
    // therefore replaces both fields with whatever the providers return the second time.
    injectPrefsHelper(instance, prefsHelperProvider.get());
    injectUserProfileRepository2(instance, userProfileRepository2Provider.get());
  }

  public static void injectPrefsHelper(DevMenuBottomDialogFragment instance,
      PrefsHelper prefsHelper) {
    // The field is written directly, so it must be visible from this package and cannot be
    // private. No null check is made.
    instance.prefsHelper = prefsHelper;
  }

  public static void injectUserProfileRepository2(DevMenuBottomDialogFragment instance,
      UserRepository userProfileRepository2) {
    instance.userProfileRepository2 = userProfileRepository2;
  }
}
