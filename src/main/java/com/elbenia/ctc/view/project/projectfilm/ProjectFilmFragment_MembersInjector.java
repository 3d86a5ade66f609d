package com.elbenia.ctc.view.project.projectfilm;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the presenter field on a ProjectFilmFragment that the framework has already constructed.
 */
public final class ProjectFilmFragment_MembersInjector implements MembersInjector<ProjectFilmFragment> {
  /**
   * Asked again on every injectMembers call; a provider that is not scoped gives each fragment its
   * own presenter.
   */
  private final Provider<ProjectFilmPresenter> presenterProvider;

  public ProjectFilmFragment_MembersInjector(Provider<ProjectFilmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only keeps the provider. No presenter is built until injectMembers runs.
   */
  public static MembersInjector<ProjectFilmFragment> create(Provider<ProjectFilmPresenter> presenterProvider) {
    return new ProjectFilmFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectFilmFragment instance) {
    // A fresh value from the provider on every injection, unless the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the exact field this method fills. Renaming or moving that field has to
   * keep the two in step.
   */
  @InjectedFieldSignature("com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment.presenter")
  public static void injectPresenter(ProjectFilmFragment instance, ProjectFilmPresenter presenter) {
    // Written straight into the field, so it must stay non-private.
    instance.presenter = presenter;
  }
}
