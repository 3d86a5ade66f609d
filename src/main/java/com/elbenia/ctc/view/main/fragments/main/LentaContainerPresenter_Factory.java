/*
 * Creates LentaContainerPresenter instances for Dagger from a LentaManager, an AnalyticsManager
 * and three callbacks: one for a project, one for a project with a track, and one with no argument
 * for search. get() resolves all five providers on every call, in the order listed, and hands them
 * to newInstance, which calls the constructor. Nothing is cached here, so each get() call
 * constructs a new presenter.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.LentaManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LentaContainerPresenter_Factory implements Factory<LentaContainerPresenter> {
  private final Provider<LentaManager> lentaManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  private final Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider;

  /**
   * Function0<Unit> is a Kotlin callback with no parameters and no useful result, so the search
   * action receives no data from the presenter.
   */
  private final Provider<Function0<Unit>> onSearchClickedProvider;

  public LentaContainerPresenter_Factory(Provider<LentaManager> lentaManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider,
      Provider<Function0<Unit>> onSearchClickedProvider) {
    this.lentaManagerProvider = lentaManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
    this.onTrackClickedProvider = onTrackClickedProvider;
    this.onSearchClickedProvider = onSearchClickedProvider;
  }

  @Override
  public LentaContainerPresenter get() {
    // Unlike the LentaAll factory, the Lenta manager comes before analytics here, matching this
    // presenter's constructor.
    return newInstance(lentaManagerProvider.get(), analyticsManagerProvider.get(), onProjectClickedProvider.get(), onTrackClickedProvider.get(), onSearchClickedProvider.get());
  }

  public static LentaContainerPresenter_Factory create(
      Provider<LentaManager> lentaManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onTrackClickedProvider,
      Provider<Function0<Unit>> onSearchClickedProvider) {
    return new LentaContainerPresenter_Factory(lentaManagerProvider, analyticsManagerProvider, onProjectClickedProvider, onTrackClickedProvider, onSearchClickedProvider);
  }

  /**
   * Static entry that needs no providers. A null argument is passed to the constructor unchanged.
   */
  public static LentaContainerPresenter newInstance(LentaManager lentaManager,
      AnalyticsManager analyticsManager, Function1<? super IProject, Unit> onProjectClicked,
      Function1<? super IProjectWithTrack, Unit> onTrackClicked, Function0<Unit> onSearchClicked) {
    return new LentaContainerPresenter(lentaManager, analyticsManager, onProjectClicked, onTrackClicked, onSearchClicked);
  }
}
