/*
 * Produces SearchPresenter2 instances for Dagger from six Providers: an analytics manager, four
 * search-related use cases and a project-selection callback. The constructor or create stores
 * them, and get pulls one value from each and forwards them to newInstance, which calls the
 * presenter constructor. newInstance can also be called directly with ready values.
 */
package com.elbenia.ctc.view.search;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.AddToRecentSearchUseCase;
import com.elbenia.ctc.domain.interactor.GetRecentSearchUseCase;
import com.elbenia.ctc.domain.interactor.PopularProjectsUseCase;
import com.elbenia.ctc.domain.interactor.SearchProjectsUseCase;
import com.elbenia.ctc.domain.models.v2.widgets.IProject;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchPresenter2_Factory implements Factory<SearchPresenter2> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider;

  public final Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider;

  public final Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider;

  public final Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider;

  /**
   * The wildcard allows a callback declared for IProject or any supertype of it to be bound.
   */
  public final Provider<Function1<? super IProject, Unit>> projectSelectedCallbackProvider;

  /**
   * Providers are kept without being called, so resolution happens only in get.
   */
  public SearchPresenter2_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider,
      Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider,
      Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider,
      Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> projectSelectedCallbackProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.searchProjectsUseCaseProvider = searchProjectsUseCaseProvider;
    this.popularProjectsUseCaseProvider = popularProjectsUseCaseProvider;
    this.getRecentSearchUseCaseProvider = getRecentSearchUseCaseProvider;
    this.addToRecentSearchUseCaseProvider = addToRecentSearchUseCaseProvider;
    this.projectSelectedCallbackProvider = projectSelectedCallbackProvider;
  }

  @Override
  public SearchPresenter2 get() {
    // One get call queries all six providers, left to right, and returns a new presenter each time
    // because newInstance always uses new.
    return newInstance(analyticsManagerProvider.get(), searchProjectsUseCaseProvider.get(), popularProjectsUseCaseProvider.get(), getRecentSearchUseCaseProvider.get(), addToRecentSearchUseCaseProvider.get(), projectSelectedCallbackProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static SearchPresenter2_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider,
      Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider,
      Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider,
      Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> projectSelectedCallbackProvider) {
    return new SearchPresenter2_Factory(analyticsManagerProvider, searchProjectsUseCaseProvider, popularProjectsUseCaseProvider, getRecentSearchUseCaseProvider, addToRecentSearchUseCaseProvider, projectSelectedCallbackProvider);
  }

  /**
   * The four use-case parameters have distinct types, so a wrong order fails to compile, but the
   * overall order must still match the SearchPresenter2 constructor.
   */
  public static SearchPresenter2 newInstance(AnalyticsManager analyticsManager,
      SearchProjectsUseCase searchProjectsUseCase, PopularProjectsUseCase popularProjectsUseCase,
      GetRecentSearchUseCase getRecentSearchUseCase,
      AddToRecentSearchUseCase addToRecentSearchUseCase,
      Function1<? super IProject, Unit> projectSelectedCallback) {
    // Arguments are forwarded unchanged, with no null checks in this method.
    return new SearchPresenter2(analyticsManager, searchProjectsUseCase, popularProjectsUseCase, getRecentSearchUseCase, addToRecentSearchUseCase, projectSelectedCallback);
  }
}
