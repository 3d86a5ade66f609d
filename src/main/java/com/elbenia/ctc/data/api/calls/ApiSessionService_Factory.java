/*
 * Lets Dagger build ApiSessionService from fourteen call and resource objects, each reached
 * through its own Provider field. The constructor and create() only store the providers, and
 * nothing is resolved until get() runs. get() asks every provider in turn and hands the results to
 * newInstance, which calls the ApiSessionService constructor. Several of the inputs, such as
 * PageResource, LogoutRpc and SeasonTracksRpc, are built on ApiSession, so the service's calls
 * through them carry the session token and renew it on a 401.
 */
package com.elbenia.ctc.data.api.calls;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ApiSessionService; each get() builds a new one from the providers.
 */
public final class ApiSessionService_Factory implements Factory<ApiSessionService> {
  /**
   * The providers are final and set once in the constructor, so a factory keeps drawing its
   * instances from the same fourteen sources.
   */
  private final Provider<PageResource> pageResourceProvider;

  private final Provider<WidgetsLentaRpc> widgetsLentaRpcProvider;

  private final Provider<PlayerConfigResource> playerConfigResourceProvider;

  private final Provider<AddFavoriteRpc> addFavoriteRpcProvider;

  private final Provider<DeleteFavoriteRpc> deleteFavoriteRpcProvider;

  private final Provider<TvProgramRpc> tvProgramRpcProvider;

  private final Provider<LogoutRpc> logoutRpcProvider;

  private final Provider<SearchResource> searchResourceProvider;

  private final Provider<OffersResource> offersResourceProvider;

  private final Provider<SendReceiptRpc> sendReceiptRpcProvider;

  private final Provider<SeasonTracksRpc> seasonTracksRpcProvider;

  private final Provider<SpecialButtonRpc> specialButtonRpcProvider;

  private final Provider<TrackProgressInfoRpc> trackProgressInfoRpcProvider;

  private final Provider<DeleteContinueWatchingRpc> deleteContinueWatchingRpcProvider;

  /**
   * The parameter order here must match the order in create() and in newInstance(). All fourteen
   * types differ, so swapping two parameters fails to compile rather than mixing up the calls.
   */
  public ApiSessionService_Factory(
      Provider<PageResource> pageResourceProvider,
      Provider<WidgetsLentaRpc> widgetsLentaRpcProvider,
      Provider<PlayerConfigResource> playerConfigResourceProvider,
      Provider<AddFavoriteRpc> addFavoriteRpcProvider,
      Provider<DeleteFavoriteRpc> deleteFavoriteRpcProvider,
      Provider<TvProgramRpc> tvProgramRpcProvider,
      Provider<LogoutRpc> logoutRpcProvider,
      Provider<SearchResource> searchResourceProvider,
      Provider<OffersResource> offersResourceProvider,
      Provider<SendReceiptRpc> sendReceiptRpcProvider,
      Provider<SeasonTracksRpc> seasonTracksRpcProvider,
      Provider<SpecialButtonRpc> specialButtonRpcProvider,
      Provider<TrackProgressInfoRpc> trackProgressInfoRpcProvider,
      Provider<DeleteContinueWatchingRpc> deleteContinueWatchingRpcProvider) {
    this.pageResourceProvider = pageResourceProvider;
    this.widgetsLentaRpcProvider = widgetsLentaRpcProvider;
    this.playerConfigResourceProvider = playerConfigResourceProvider;
    this.addFavoriteRpcProvider = addFavoriteRpcProvider;
    this.deleteFavoriteRpcProvider = deleteFavoriteRpcProvider;
    this.tvProgramRpcProvider = tvProgramRpcProvider;
    this.logoutRpcProvider = logoutRpcProvider;
    this.searchResourceProvider = searchResourceProvider;
    this.offersResourceProvider = offersResourceProvider;
    this.sendReceiptRpcProvider = sendReceiptRpcProvider;
    this.seasonTracksRpcProvider = seasonTracksRpcProvider;
    this.specialButtonRpcProvider = specialButtonRpcProvider;
    this.trackProgressInfoRpcProvider = trackProgressInfoRpcProvider;
    this.deleteContinueWatchingRpcProvider = deleteContinueWatchingRpcProvider;
  }

  /**
   * get() caches nothing: each call resolves the providers again, so whether instances are shared
   * depends on each provider, not on this factory.
   */
  @Override
  public ApiSessionService get() {
    // The providers are asked in the order of the ApiSessionService constructor's parameters. If
    // any provider's get() throws, the later ones are not asked and no service is built.
    return newInstance(
        pageResourceProvider.get(),
        widgetsLentaRpcProvider.get(),
        playerConfigResourceProvider.get(),
        addFavoriteRpcProvider.get(),
        deleteFavoriteRpcProvider.get(),
        tvProgramRpcProvider.get(),
        logoutRpcProvider.get(),
        searchResourceProvider.get(),
        offersResourceProvider.get(),
        sendReceiptRpcProvider.get(),
        seasonTracksRpcProvider.get(),
        specialButtonRpcProvider.get(),
        trackProgressInfoRpcProvider.get(),
        deleteContinueWatchingRpcProvider.get());
  }

  /**
   * This static entry point only wraps the providers and resolves none of them.
   */
  public static ApiSessionService_Factory create(
      Provider<PageResource> pageResourceProvider,
      Provider<WidgetsLentaRpc> widgetsLentaRpcProvider,
      Provider<PlayerConfigResource> playerConfigResourceProvider,
      Provider<AddFavoriteRpc> addFavoriteRpcProvider,
      Provider<DeleteFavoriteRpc> deleteFavoriteRpcProvider,
      Provider<TvProgramRpc> tvProgramRpcProvider,
      Provider<LogoutRpc> logoutRpcProvider,
      Provider<SearchResource> searchResourceProvider,
      Provider<OffersResource> offersResourceProvider,
      Provider<SendReceiptRpc> sendReceiptRpcProvider,
      Provider<SeasonTracksRpc> seasonTracksRpcProvider,
      Provider<SpecialButtonRpc> specialButtonRpcProvider,
      Provider<TrackProgressInfoRpc> trackProgressInfoRpcProvider,
      Provider<DeleteContinueWatchingRpc> deleteContinueWatchingRpcProvider) {
    return new ApiSessionService_Factory(
        pageResourceProvider,
        widgetsLentaRpcProvider,
        playerConfigResourceProvider,
        addFavoriteRpcProvider,
        deleteFavoriteRpcProvider,
        tvProgramRpcProvider,
        logoutRpcProvider,
        searchResourceProvider,
        offersResourceProvider,
        sendReceiptRpcProvider,
        seasonTracksRpcProvider,
        specialButtonRpcProvider,
        trackProgressInfoRpcProvider,
        deleteContinueWatchingRpcProvider);
  }

  /**
   * Builds the service straight from ready instances, bypassing the providers.
   */
  public static ApiSessionService newInstance(
      PageResource pageResource,
      WidgetsLentaRpc widgetsLentaRpc,
      PlayerConfigResource playerConfigResource,
      AddFavoriteRpc addFavoriteRpc,
      DeleteFavoriteRpc deleteFavoriteRpc,
      TvProgramRpc tvProgramRpc,
      LogoutRpc logoutRpc,
      SearchResource searchResource,
      OffersResource offersResource,
      SendReceiptRpc sendReceiptRpc,
      SeasonTracksRpc seasonTracksRpc,
      SpecialButtonRpc specialButtonRpc,
      TrackProgressInfoRpc trackProgressInfoRpc,
      DeleteContinueWatchingRpc deleteContinueWatchingRpc) {
    return new ApiSessionService(
        pageResource,
        widgetsLentaRpc,
        playerConfigResource,
        addFavoriteRpc,
        deleteFavoriteRpc,
        tvProgramRpc,
        logoutRpc,
        searchResource,
        offersResource,
        sendReceiptRpc,
        seasonTracksRpc,
        specialButtonRpc,
        trackProgressInfoRpc,
        deleteContinueWatchingRpc);
  }
}
