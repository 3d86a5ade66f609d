/*
 * Supplies a NewMainPresenter to Dagger. It resolves four dependencies from their providers and
 * forwards them, in the module's parameter order, to the stored ApplicationModule's
 * provideNewMainPresenter. create builds the factory once from providers. get() runs the lookup
 * again on each call. The static provideNewMainPresenter takes ready instances and checks the
 * module's result for null.
 */
package com.elbenia.ctc.di.modules;

import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase;
import com.elbenia.ctc.domain.interactor.TriviaUseCase;
import com.elbenia.ctc.navigation.MainFlowCoordinator;
import com.elbenia.ctc.view.main.fragments.main.NewMainPresenter;
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNewMainPresenterFactory implements Factory<NewMainPresenter> {
  private final ApplicationModule module;

  private final Provider<SpecialProjectUseCase> specialProjectUseCaseProvider;

  private final Provider<SpecProjectDataHelper> specProjectDataHelperProvider;

  private final Provider<TriviaUseCase> triviaUseCaseProvider;

  /**
   * The coordinator is fetched last on each get(), after the two special project dependencies and
   * the trivia use case.
   */
  private final Provider<MainFlowCoordinator> mainFlowCoordinatorProvider;

  public ApplicationModule_ProvideNewMainPresenterFactory(ApplicationModule module,
      Provider<SpecialProjectUseCase> specialProjectUseCaseProvider,
      Provider<SpecProjectDataHelper> specProjectDataHelperProvider,
      Provider<TriviaUseCase> triviaUseCaseProvider,
      Provider<MainFlowCoordinator> mainFlowCoordinatorProvider) {
    this.module = module;
    this.specialProjectUseCaseProvider = specialProjectUseCaseProvider;
    this.specProjectDataHelperProvider = specProjectDataHelperProvider;
    this.triviaUseCaseProvider = triviaUseCaseProvider;
    this.mainFlowCoordinatorProvider = mainFlowCoordinatorProvider;
  }

  /**
   * Each call asks every provider again, so a new presenter per call depends on how the module
   * builds it, not on caching here.
   */
  @Override
  public NewMainPresenter get() {
    return provideNewMainPresenter(module, specialProjectUseCaseProvider.get(), specProjectDataHelperProvider.get(), triviaUseCaseProvider.get(), mainFlowCoordinatorProvider.get());
  }

  public static ApplicationModule_ProvideNewMainPresenterFactory create(ApplicationModule module,
      Provider<SpecialProjectUseCase> specialProjectUseCaseProvider,
      Provider<SpecProjectDataHelper> specProjectDataHelperProvider,
      Provider<TriviaUseCase> triviaUseCaseProvider,
      Provider<MainFlowCoordinator> mainFlowCoordinatorProvider) {
    return new ApplicationModule_ProvideNewMainPresenterFactory(module, specialProjectUseCaseProvider, specProjectDataHelperProvider, triviaUseCaseProvider, mainFlowCoordinatorProvider);
  }

  /**
   * Arguments are passed in the order spuc, spdh, tuc, mfc; that order must match the module
   * method's parameters. A null presenter is rejected with a NullPointerException.
   */
  public static NewMainPresenter provideNewMainPresenter(ApplicationModule instance,
      SpecialProjectUseCase spuc, SpecProjectDataHelper spdh, TriviaUseCase tuc,
      MainFlowCoordinator mfc) {
    return Preconditions.checkNotNullFromProvides(instance.provideNewMainPresenter(spuc, spdh, tuc, mfc));
  }
}
