/*
 * Dagger's field injector for LentaBaseFragment: injectMembers takes an AnalyticsManager from the
 * provider given to create or the constructor, and writes it into the fragment's analyticsManager
 * field through the static setter, which the component may also call directly.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LentaBaseFragment_MembersInjector implements MembersInjector<LentaBaseFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public LentaBaseFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<LentaBaseFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new LentaBaseFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(LentaBaseFragment instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * The annotation records, by its fully qualified name, the field this setter writes.
   */
  @InjectedFieldSignature("com.elbenia.ctc.view.main.fragments.main.LentaBaseFragment.analyticsManager")
  public static void injectAnalyticsManager(LentaBaseFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
