/*
 * Supplies a SearchPresenter to Dagger through the stored ApplicationModule's
 * provideSearchPresenter2. The presenter depends on analytics, four search-related use cases and a
 * project flow coordinator. create stores the six providers. get() resolves them on each call. The
 * static method does the module call and the null check, so the factory itself holds no mutable
 * state.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.domain.interactor.AddToRecentSearchUseCase;
import com.elbenia.ctc.domain.interactor.GetRecentSearchUseCase;
import com.elbenia.ctc.domain.interactor.PopularProjectsUseCase;
import com.elbenia.ctc.domain.interactor.SearchProjectsUseCase;
import com.elbenia.ctc.navigation.ProjectFlowCoordinator;
import com.elbenia.ctc.view.search.SearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The bound type is SearchPresenter, even though the module method is named
 * provideSearchPresenter2; a lookup for SearchPresenter is what reaches this factory.
 */
public final class ApplicationModule_ProvideSearchPresenter2Factory implements Factory<SearchPresenter> {
  private final ApplicationModule module;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider;

  private final Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider;

  /**
   * The recent-search use cases come as a pair, read and add. Both are resolved on every get(),
   * even if the presenter only later uses one of them.
   */
  private final Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider;

  private final Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider;

  private final Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider;

  public ApplicationModule_ProvideSearchPresenter2Factory(ApplicationModule module,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider,
      Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider,
      Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider,
      Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider,
      Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider) {
    this.module = module;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.searchProjectsUseCaseProvider = searchProjectsUseCaseProvider;
    this.popularProjectsUseCaseProvider = popularProjectsUseCaseProvider;
    this.getRecentSearchUseCaseProvider = getRecentSearchUseCaseProvider;
    this.addToRecentSearchUseCaseProvider = addToRecentSearchUseCaseProvider;
    this.projectFlowCoordinatorProvider = projectFlowCoordinatorProvider;
  }

  /**
   * Providers are asked in the order analytics, search, popular, get recent, add recent,
   * coordinator. If one throws, the presenter is not built.
   */
  @Override
  public SearchPresenter get() {
    return provideSearchPresenter2(module, analyticsManagerProvider.get(), searchProjectsUseCaseProvider.get(), popularProjectsUseCaseProvider.get(), getRecentSearchUseCaseProvider.get(), addToRecentSearchUseCaseProvider.get(), projectFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideSearchPresenter2Factory create(
      ApplicationModule module, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SearchProjectsUseCase> searchProjectsUseCaseProvider,
      Provider<PopularProjectsUseCase> popularProjectsUseCaseProvider,
      Provider<GetRecentSearchUseCase> getRecentSearchUseCaseProvider,
      Provider<AddToRecentSearchUseCase> addToRecentSearchUseCaseProvider,
      Provider<ProjectFlowCoordinator> projectFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideSearchPresenter2Factory(module, analyticsManagerProvider, searchProjectsUseCaseProvider, popularProjectsUseCaseProvider, getRecentSearchUseCaseProvider, addToRecentSearchUseCaseProvider, projectFlowCoordinatorProvider);
  }

  /**
   * The module receives am, spuc, ppuc, grsuc, atrsuc, pfc in that order. A null return is turned
   * into a NullPointerException by checkNotNullFromProvides.
   */
  public static SearchPresenter provideSearchPresenter2(ApplicationModule instance,
      AnalyticsManager am, SearchProjectsUseCase spuc, PopularProjectsUseCase ppuc,
      GetRecentSearchUseCase grsuc, AddToRecentSearchUseCase atrsuc,
      ProjectFlowCoordinator pfc) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchPresenter2(am, spuc, ppuc, grsuc, atrsuc, pfc));
  }
}
