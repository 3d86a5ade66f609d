/*
 * Fills the presenter field of a ProjectFilmFragment2 through Dagger member injection: create
 * wraps a presenter Provider, and injectMembers asks it for a presenter and hands the value to
 * injectPresenter, which assigns the field.
 */
package com.elbenia.ctc.view.project.projectfilm;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProjectFilmFragment2_MembersInjector implements MembersInjector<ProjectFilmFragment2> {
  public final Provider<ProjectFilmPresenter2> presenterProvider;

  public ProjectFilmFragment2_MembersInjector(Provider<ProjectFilmPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectFilmFragment2> create(
      Provider<ProjectFilmPresenter2> presenterProvider) {
    return new ProjectFilmFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectFilmFragment2 instance) {
    // The provider is asked again on every injection, so whether fragments share a presenter
    // depends on how that binding is provided.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment2.presenter")
  public static void injectPresenter(ProjectFilmFragment2 instance, ProjectFilmPresenter2 presenter) {
    // The direct assignment compiles only while the field stays non-private and visible from this
    // package.
    instance.presenter = presenter;
  }
}
