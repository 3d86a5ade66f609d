package com.elbenia.ctc.socials;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SocialVK; each get() call builds a new instance, so no sharing happens here
 * unless the component scopes it.
 */
public final class SocialVK_Factory implements Factory<SocialVK> {
  public final Provider<Activity> activityProvider;

  public SocialVK_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SocialVK get() {
    // The Activity is resolved per call, never cached in this factory.
    return newInstance(activityProvider.get());
  }

  /**
   * Wraps the provider without building anything.
   */
  public static SocialVK_Factory create(Provider<Activity> activityProvider) {
    return new SocialVK_Factory(activityProvider);
  }

  /**
   * Builds straight from an activity at hand, without the provider.
   */
  public static SocialVK newInstance(Activity activity) {
    return new SocialVK(activity);
  }
}
