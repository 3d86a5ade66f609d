/*
 * Builds NewMainPresenter instances from five providers: two use cases, a spec-project data helper
 * and two callbacks that take an Integer. create stores the providers once, and each get call
 * pulls one value from every provider and passes them to newInstance. newInstance calls the
 * presenter constructor with its arguments in a fixed order. Callers that already hold the five
 * values can call newInstance directly and skip the providers.
 */
package com.elbenia.ctc.view.main.fragments.main;

import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase;
import com.elbenia.ctc.domain.interactor.TriviaUseCase;
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewMainPresenter_Factory implements Factory<NewMainPresenter> {
  /**
   * The providers are stored instead of their values, so every get call asks them again. Whether
   * that returns a shared object or a new one depends on how each provider is scoped.
   */
  private final Provider<SpecialProjectUseCase> specialProjectUseCaseProvider;

  private final Provider<TriviaUseCase> triviaUseCaseProvider;

  private final Provider<SpecProjectDataHelper> specProjectDataHelperProvider;

  /**
   * This callback and the reselect callback have exactly the same type. Only their position tells
   * them apart, so swapping them in create or newInstance would still compile but would route
   * clicks to the reselect handler and reselects to the click handler.
   */
  private final Provider<Function1<? super Integer, Unit>> onBottomNavItemClickedProvider;

  private final Provider<Function1<? super Integer, Unit>> onNavItemReselectedProvider;

  public NewMainPresenter_Factory(Provider<SpecialProjectUseCase> specialProjectUseCaseProvider,
      Provider<TriviaUseCase> triviaUseCaseProvider,
      Provider<SpecProjectDataHelper> specProjectDataHelperProvider,
      Provider<Function1<? super Integer, Unit>> onBottomNavItemClickedProvider,
      Provider<Function1<? super Integer, Unit>> onNavItemReselectedProvider) {
    this.specialProjectUseCaseProvider = specialProjectUseCaseProvider;
    this.triviaUseCaseProvider = triviaUseCaseProvider;
    this.specProjectDataHelperProvider = specProjectDataHelperProvider;
    this.onBottomNavItemClickedProvider = onBottomNavItemClickedProvider;
    this.onNavItemReselectedProvider = onNavItemReselectedProvider;
  }

  @Override
  public NewMainPresenter get() {
    // The providers are queried in constructor-argument order. If any provider throws, no
    // presenter is built, although the providers called before it may already have created their
    // values.
    return newInstance(specialProjectUseCaseProvider.get(), triviaUseCaseProvider.get(), specProjectDataHelperProvider.get(), onBottomNavItemClickedProvider.get(), onNavItemReselectedProvider.get());
  }

  public static NewMainPresenter_Factory create(
      Provider<SpecialProjectUseCase> specialProjectUseCaseProvider,
      Provider<TriviaUseCase> triviaUseCaseProvider,
      Provider<SpecProjectDataHelper> specProjectDataHelperProvider,
      Provider<Function1<? super Integer, Unit>> onBottomNavItemClickedProvider,
      Provider<Function1<? super Integer, Unit>> onNavItemReselectedProvider) {
    return new NewMainPresenter_Factory(specialProjectUseCaseProvider, triviaUseCaseProvider, specProjectDataHelperProvider, onBottomNavItemClickedProvider, onNavItemReselectedProvider);
  }

  public static NewMainPresenter newInstance(SpecialProjectUseCase specialProjectUseCase,
      TriviaUseCase triviaUseCase, SpecProjectDataHelper specProjectDataHelper,
      Function1<? super Integer, Unit> onBottomNavItemClicked,
      Function1<? super Integer, Unit> onNavItemReselected) {
    // This is the only place the constructor is called. Adding a presenter parameter means
    // changing this signature, the fields, create and get together.
    return new NewMainPresenter(specialProjectUseCase, triviaUseCase, specProjectDataHelper, onBottomNavItemClicked, onNavItemReselected);
  }
}
