/*
 * Dagger factory that builds a SpecProjectLentaPresenter from five dependencies: analytics, the
 * feed widget use case, the favorite projects manager and two click callbacks, one for projects
 * and one for content items. create stores one Provider per dependency. Each get() asks every
 * Provider for a value and passes the values to newInstance, which calls the presenter
 * constructor, so every get() returns a new presenter. newInstance can also be called directly
 * when the values are already in hand.
 */
package com.elbenia.ctc.view.specproject;

import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.MyFeedWidgetUseCase;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemContentModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpecProjectLentaPresenter_Factory implements Factory<SpecProjectLentaPresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MyFeedWidgetUseCase> myFeedWidgetUseCaseProvider;

  private final Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

  /**
   * Supplies the callback the presenter receives for project clicks. It is a Kotlin function
   * returning Unit, and ? super lets a handler for a wider type than IProject be injected.
   */
  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  private final Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider;

  public SpecProjectLentaPresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MyFeedWidgetUseCase> myFeedWidgetUseCaseProvider,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.myFeedWidgetUseCaseProvider = myFeedWidgetUseCaseProvider;
    this.favoriteProjectsManagerProvider = favoriteProjectsManagerProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
    this.onContentItemClickedProvider = onContentItemClickedProvider;
  }

  /**
   * Providers are read here, not when the factory is made, so values are drawn from them at each
   * presenter creation.
   */
  @Override
  public SpecProjectLentaPresenter get() {
    return newInstance(analyticsManagerProvider.get(), myFeedWidgetUseCaseProvider.get(), favoriteProjectsManagerProvider.get(), onProjectClickedProvider.get(), onContentItemClickedProvider.get());
  }

  public static SpecProjectLentaPresenter_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MyFeedWidgetUseCase> myFeedWidgetUseCaseProvider,
      Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider,
      Provider<Function1<? super LentaItemContentModel, Unit>> onContentItemClickedProvider) {
    return new SpecProjectLentaPresenter_Factory(analyticsManagerProvider, myFeedWidgetUseCaseProvider, favoriteProjectsManagerProvider, onProjectClickedProvider, onContentItemClickedProvider);
  }

  public static SpecProjectLentaPresenter newInstance(AnalyticsManager analyticsManager,
      MyFeedWidgetUseCase myFeedWidgetUseCase, FavoriteProjectsManager favoriteProjectsManager,
      Function1<? super IProject, Unit> onProjectClicked,
      Function1<? super LentaItemContentModel, Unit> onContentItemClicked) {
    // Arguments go in the constructor's parameter order, and the five types differ, so a swapped
    // pair would not compile.
    return new SpecProjectLentaPresenter(analyticsManager, myFeedWidgetUseCase, favoriteProjectsManager, onProjectClicked, onContentItemClicked);
  }
}
