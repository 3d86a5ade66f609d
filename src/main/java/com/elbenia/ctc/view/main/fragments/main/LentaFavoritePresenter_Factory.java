/*
 * Creates LentaFavoritePresenter instances for Dagger from an AnalyticsManager, a LentaManager, a
 * content-item callback and a project callback. get() pulls a fresh value from each provider per
 * call and passes them to newInstance, the single place the constructor is invoked. create builds
 * the factory from the same four providers without resolving any of them.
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

public final class LentaFavoritePresenter_Factory implements Factory<LentaFavoritePresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LentaManager> lentaManagerProvider;

  /**
   * Takes a LentaItemContentModel. The wildcard also accepts a callback declared for any supertype
   * of it.
   */
  private final Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider;

  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  public LentaFavoritePresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.lentaManagerProvider = lentaManagerProvider;
    this.onContentItemClickedProvider = onContentItemClickedProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
  }

  @Override
  public LentaFavoritePresenter get() {
    // Order is analytics, manager, content callback, project callback, matching newInstance. A
    // throwing provider ends the call before the constructor runs.
    return newInstance(analyticsManagerProvider.get(), lentaManagerProvider.get(), onContentItemClickedProvider.get(), onProjectClickedProvider.get());
  }

  public static LentaFavoritePresenter_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LentaManager> lentaManagerProvider,
      Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider) {
    return new LentaFavoritePresenter_Factory(analyticsManagerProvider, lentaManagerProvider, onContentItemClickedProvider, onProjectClickedProvider);
  }

  /**
   * Usable without Dagger, for instance to build the presenter with fixed callbacks in a test.
   */
  public static LentaFavoritePresenter newInstance(AnalyticsManager analyticsManager,
      LentaManager lentaManager,
      Function1<? super LentaItemContentModel, Unit> onContentItemClicked,
      Function1<? super IProject, Unit> onProjectClicked) {
    return new LentaFavoritePresenter(analyticsManager, lentaManager, onContentItemClicked, onProjectClicked);
  }
}
