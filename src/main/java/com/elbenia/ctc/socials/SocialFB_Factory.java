/*
 * Builds SocialFB objects for Dagger: get() pulls an Activity from the stored provider and passes
 * it to newInstance, so each call yields a new SocialFB.
 */
package com.elbenia.ctc.socials;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialFB_Factory implements Factory<SocialFB> {
  public final Provider<Activity> activityProvider;

  public SocialFB_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SocialFB get() {
    // The Activity is fetched when get() runs, not when the factory is constructed.
    return newInstance(activityProvider.get());
  }

  public static SocialFB_Factory create(Provider<Activity> activityProvider) {
    return new SocialFB_Factory(activityProvider);
  }

  public static SocialFB newInstance(Activity activity) {
    return new SocialFB(activity);
  }
}
