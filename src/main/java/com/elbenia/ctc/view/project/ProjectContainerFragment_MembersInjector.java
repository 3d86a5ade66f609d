/*
 * Keeps a provider of ProjectContainerPresenter; every injectMembers call takes a value from it
 * and stores it in the fragment's mainPresenter field through the static injectMainPresenter,
 * which a caller can also use with a presenter it already holds. create only wraps the provider.
 */
package com.elbenia.ctc.view.project;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProjectContainerFragment's presenter after the framework creates it; nothing is injected through the
 * constructor.
 */
public final class ProjectContainerFragment_MembersInjector implements MembersInjector<ProjectContainerFragment> {
  private final Provider<ProjectContainerPresenter> mainPresenterProvider;

  public ProjectContainerFragment_MembersInjector(Provider<ProjectContainerPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<ProjectContainerFragment> create(Provider<ProjectContainerPresenter> mainPresenterProvider) {
    return new ProjectContainerFragment_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(ProjectContainerFragment instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(ProjectContainerFragment instance, ProjectContainerPresenter mainPresenter) {
    // A later injection overwrites the presenter set before.
    instance.mainPresenter = mainPresenter;
  }
}
