/*
 * Creates LentaAllPresenter instances for Dagger from an AnalyticsManager, a LentaManager and two
 * click callbacks, one for content items and one for projects. get() reads each of the four
 * providers once per call, in that order, and passes the results to newInstance. create and the
 * constructor only keep the providers. The constructor takes the same four types as
 * LentaFavoritePresenter_Factory in this package, but the two classes share no state.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.LentaManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LentaAllPresenter_Factory implements Factory<LentaAllPresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LentaManager> lentaManagerProvider;

  /**
   * Callback invoked with a LentaItemContentModel. The ? super wildcard lets a function over a
   * wider argument type be bound.
   */
  private final Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider;

  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  public LentaAllPresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.lentaManagerProvider = lentaManagerProvider;
    this.onContentItemClickedProvider = onContentItemClickedProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
  }

  @Override
  public LentaAllPresenter get() {
    // Argument order must match newInstance: analytics first, then the Lenta manager. Swapping
    // those two would not compile because their types differ.
    return newInstance(analyticsManagerProvider.get(), lentaManagerProvider.get(), onContentItemClickedProvider.get(), onProjectClickedProvider.get());
  }

  public static LentaAllPresenter_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider) {
    return new LentaAllPresenter_Factory(analyticsManagerProvider, lentaManagerProvider, onContentItemClickedProvider, onProjectClickedProvider);
  }

  /**
   * Builds the presenter directly from ready values, so code outside Dagger can construct it
   * without wrapping each value in a provider.
   */
  public static LentaAllPresenter newInstance(AnalyticsManager analyticsManager,
      LentaManager lentaManager,
      Function1<? super LentaItemContentModel, Unit> onContentItemClicked,
      Function1<? super IProject, Unit> onProjectClicked) {
    return new LentaAllPresenter(analyticsManager, lentaManager, onContentItemClicked, onProjectClicked);
  }
}
