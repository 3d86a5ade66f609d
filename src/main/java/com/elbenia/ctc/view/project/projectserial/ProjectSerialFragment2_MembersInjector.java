/*
 * Sets ProjectSerialFragment2.presenter through Dagger member injection: injectMembers takes one
 * presenter from the stored Provider and passes it to injectPresenter, which writes the field.
 */
package com.elbenia.ctc.view.project.projectserial;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProjectSerialFragment2_MembersInjector implements MembersInjector<ProjectSerialFragment2> {
  public final Provider<ProjectSerialPresenter2> presenterProvider;

  public ProjectSerialFragment2_MembersInjector(Provider<ProjectSerialPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectSerialFragment2> create(
      Provider<ProjectSerialPresenter2> presenterProvider) {
    return new ProjectSerialFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectSerialFragment2 instance) {
    // The provider is queried again on every injection, so repeated calls on the same fragment may
    // overwrite the field with a different presenter, depending on the binding.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.elbenia.ctc.view.project.projectserial.ProjectSerialFragment2.presenter")
  public static void injectPresenter(ProjectSerialFragment2 instance,
      ProjectSerialPresenter2 presenter) {
    instance.presenter = presenter;
  }
}
