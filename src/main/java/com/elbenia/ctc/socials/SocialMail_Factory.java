/*
 * Builds SocialMail objects from two providers: create() only stores them, and get() resolves both
 * and passes them to newInstance, which calls the constructor.
 */
package com.elbenia.ctc.socials;

import android.app.Activity;

import com.elbenia.ctc.analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for SocialMail; each get() call builds a new instance over the activity and the
 * analytics manager.
 */
public final class SocialMail_Factory implements Factory<SocialMail> {
  private final Provider<Activity> activityProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SocialMail_Factory(Provider<Activity> activityProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.activityProvider = activityProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SocialMail get() {
    // The providers are read on each call, so whether the activity and analytics manager are
    // shared depends on their own bindings.
    return newInstance(activityProvider.get(), analyticsManagerProvider.get());
  }

  public static SocialMail_Factory create(Provider<Activity> activityProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SocialMail_Factory(activityProvider, analyticsManagerProvider);
  }

  /**
   * Direct construction when both values are already at hand.
   */
  public static SocialMail newInstance(Activity activity, AnalyticsManager analyticsManager) {
    return new SocialMail(activity, analyticsManager);
  }
}
