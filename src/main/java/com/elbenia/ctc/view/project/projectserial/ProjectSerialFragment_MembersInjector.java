/*
 * Puts a ProjectSerialPresenter into a ProjectSerialFragment. create wraps a provider, and each
 * injectMembers call takes one presenter from it and passes it to injectPresenter, which assigns
 * the field.
 */
package com.elbenia.ctc.view.project.projectserial;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProjectSerialFragment's presenter after the framework creates it; nothing is injected through the
 * constructor.
 */
public final class ProjectSerialFragment_MembersInjector implements MembersInjector<ProjectSerialFragment> {
  /**
   * The provider is asked once per injectMembers call, and its scope decides whether each call
   * gets a new presenter.
   */
  private final Provider<ProjectSerialPresenter> presenterProvider;

  public ProjectSerialFragment_MembersInjector(Provider<ProjectSerialPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectSerialFragment> create(Provider<ProjectSerialPresenter> presenterProvider) {
    return new ProjectSerialFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectSerialFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be set without a provider; this overwrites any earlier value.
   */
  public static void injectPresenter(ProjectSerialFragment instance, ProjectSerialPresenter presenter) {
    instance.presenter = presenter;
  }
}
