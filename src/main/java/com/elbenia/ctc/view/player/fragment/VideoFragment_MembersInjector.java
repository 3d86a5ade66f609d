/*
 * Sets two fields on a VideoFragment that already exists, a RalteVioHelper and a VideoPresenter,
 * using providers captured by create. On each injectMembers call, each provider is asked once, and
 * the helper is assigned before the presenter.
 */
package com.elbenia.ctc.view.player.fragment;

import com.elbenia.ctc.utils.RalteVioHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<RalteVioHelper> ralteVioHelperProvider;

  private final Provider<VideoPresenter> presenterProvider;

  public VideoFragment_MembersInjector(Provider<RalteVioHelper> ralteVioHelperProvider,
      Provider<VideoPresenter> presenterProvider) {
    this.ralteVioHelperProvider = ralteVioHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoFragment> create(
      Provider<RalteVioHelper> ralteVioHelperProvider, Provider<VideoPresenter> presenterProvider) {
    return new VideoFragment_MembersInjector(ralteVioHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // The helper is set before the presenter provider is called. If the presenter provider throws,
    // the fragment keeps the new helper alongside whatever presenter it had before.
    injectRalteVioHelper(instance, ralteVioHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectRalteVioHelper(VideoFragment instance, RalteVioHelper ralteVioHelper) {
    instance.ralteVioHelper = ralteVioHelper;
  }

  /**
   * The field is written directly with no null check, so the field must be visible from this
   * package.
   */
  public static void injectPresenter(VideoFragment instance, VideoPresenter presenter) {
    instance.presenter = presenter;
  }
}
