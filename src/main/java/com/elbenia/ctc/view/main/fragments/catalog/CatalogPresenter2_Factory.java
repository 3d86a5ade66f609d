/*
 * Builds CatalogPresenter2 objects from five providers: an analytics manager, a catalog page use
 * case, and three callbacks for a project click, a project-with-track click and a generic action.
 * get() pulls a current value from every provider and passes them to newInstance. newInstance then
 * calls the presenter constructor with the arguments in the same order.
 */
package com.elbenia.ctc.view.main.fragments.catalog;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.models.v2.widgets.IProjectWithTrack;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CatalogPresenter2_Factory implements Factory<CatalogPresenter2> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<CatalogPageUseCase> catalogPageUseCaseProvider;

  /**
   * The wildcard lets any function that accepts IProject or one of its supertypes serve as the
   * click callback.
   */
  public final Provider<Function1<? super IProject, Unit>> onProjectClickProvider;

  public final Provider<Function1<? super IProjectWithTrack, Unit>> onProjectWithTrackClickProvider;

  public final Provider<Function0<Unit>> onActionProvider;

  public CatalogPresenter2_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CatalogPageUseCase> catalogPageUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onProjectWithTrackClickProvider,
      Provider<Function0<Unit>> onActionProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.catalogPageUseCaseProvider = catalogPageUseCaseProvider;
    this.onProjectClickProvider = onProjectClickProvider;
    this.onProjectWithTrackClickProvider = onProjectWithTrackClickProvider;
    this.onActionProvider = onActionProvider;
  }

  @Override
  public CatalogPresenter2 get() {
    // Nothing is cached here, so every get() call constructs a new presenter. Each dependency is
    // only as shared or as fresh as its own provider makes it.
    return newInstance(analyticsManagerProvider.get(), catalogPageUseCaseProvider.get(), onProjectClickProvider.get(), onProjectWithTrackClickProvider.get(), onActionProvider.get());
  }

  public static CatalogPresenter2_Factory create(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CatalogPageUseCase> catalogPageUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickProvider,
      Provider<Function1<? super IProjectWithTrack, Unit>> onProjectWithTrackClickProvider,
      Provider<Function0<Unit>> onActionProvider) {
    return new CatalogPresenter2_Factory(analyticsManagerProvider, catalogPageUseCaseProvider, onProjectClickProvider, onProjectWithTrackClickProvider, onActionProvider);
  }

  /**
   * Lets callers build a presenter from ready values without providers. Its parameter order must
   * match the CatalogPresenter2 constructor.
   */
  public static CatalogPresenter2 newInstance(AnalyticsManager analyticsManager,
      CatalogPageUseCase catalogPageUseCase, Function1<? super IProject, Unit> onProjectClick,
      Function1<? super IProjectWithTrack, Unit> onProjectWithTrackClick, Function0<Unit> onAction) {
    return new CatalogPresenter2(analyticsManager, catalogPageUseCase, onProjectClick, onProjectWithTrackClick, onAction);
  }
}
