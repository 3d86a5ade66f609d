package com.elbenia.ctc.socials;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SocialOK; each get() call builds a new instance, so no sharing happens here
 * unless the component scopes it.
 */
public final class SocialOK_Factory implements Factory<SocialOK> {
  public final Provider<Activity> activityProvider;

  public SocialOK_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SocialOK get() {
    // The Activity is resolved per call, never cached in this factory.
    return newInstance(activityProvider.get());
  }

  /**
   * Wraps the provider without building anything.
   */
  public static SocialOK_Factory create(Provider<Activity> activityProvider) {
    return new SocialOK_Factory(activityProvider);
  }

  /**
   * Builds straight from an activity at hand, without the provider.
   */
  public static SocialOK newInstance(Activity activity) {
    return new SocialOK(activity);
  }
}
