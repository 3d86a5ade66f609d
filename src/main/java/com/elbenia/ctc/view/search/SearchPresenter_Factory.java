/*
 * Creates SearchPresenter instances from six providers: an analytics manager, four use cases and a
 * project-click callback. The use cases cover searching, popular projects, reading recent searches
 * and adding to recent searches. create captures the providers once, and get fetches a value from
 * each provider on every call and forwards them to newInstance. newInstance calls the presenter
 * constructor with the arguments in the same order and can be used directly with ready objects.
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

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider;

  private final Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider;

  private final Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider;

  private final Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider;

  /**
   * The "? super IProject" bound lets a handler for any supertype of IProject, such as Object, be
   * supplied as the click callback.
   */
  private final Provider<Function1<? super IProject, Unit>> onProjectClickedProvider;

  public SearchPresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider,
      Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider,
      Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider,
      Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.searchProjectsUseCaseProvider = searchProjectsUseCaseProvider;
    this.popularProjectsUseCaseProvider = popularProjectsUseCaseProvider;
    this.getRecentSearchUseCaseProvider = getRecentSearchUseCaseProvider;
    this.addToRecentSearchUseCaseProvider = addToRecentSearchUseCaseProvider;
    this.onProjectClickedProvider = onProjectClickedProvider;
  }

  @Override
  public SearchPresenter get() {
    // Each call to get asks all six providers again. With unscoped providers, every presenter gets
    // its own use case objects, while scoped providers make presenters share them.
    return newInstance(analyticsManagerProvider.get(), searchProjectsUseCaseProvider.get(), popularProjectsUseCaseProvider.get(), getRecentSearchUseCaseProvider.get(), addToRecentSearchUseCaseProvider.get(), onProjectClickedProvider.get());
  }

  public static SearchPresenter_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider,
      Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider,
      Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider,
      Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider,
      Provider<Function1<? super IProject, Unit>> onProjectClickedProvider) {
    return new SearchPresenter_Factory(analyticsManagerProvider, searchProjectsUseCaseProvider, popularProjectsUseCaseProvider, getRecentSearchUseCaseProvider, addToRecentSearchUseCaseProvider, onProjectClickedProvider);
  }

  /**
   * This method is static and uses no providers, so it is the single call site of the constructor.
   * Adding a presenter parameter requires changing this signature, the fields, create and get
   * together.
   */
  public static SearchPresenter newInstance(AnalyticsManager analyticsManager,
      SearchProjectsUseCase searchProjectsUseCase, PopularProjectsUseCase popularProjectsUseCase,
      GetRecentSearchUseCase getRecentSearchUseCase,
      AddToRecentSearchUseCase addToRecentSearchUseCase,
      Function1<? super IProject, Unit> onProjectClicked) {
    return new SearchPresenter(analyticsManager, searchProjectsUseCase, popularProjectsUseCase, getRecentSearchUseCase, addToRecentSearchUseCase, onProjectClicked);
  }
}
