/*
 * Builds and holds the app-wide object graph with Dagger. Factory.create takes the Application and
 * constructs ApplicationComponentImpl, whose constructor wires its bindings as
 * javax.inject.Provider objects without creating any of them. Objects come into existence only
 * when get() is called, either from the component getters or from the inject methods that fill
 * fragment fields. Providers wrapped in DoubleCheck keep one instance for the component's
 * lifetime, so the executors, shared preferences, session manager, repositories, navigators and
 * analytics manager are shared by every caller, while presenters, use cases and flow coordinators
 * are rebuilt on each injection. The session API service and the user repository depend on each
 * other through a loop that a DelegateFactory closes during construction.
 */
package com.elbenia.ctc.di.commponents;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.elbenia.ctc.ContinueWatchManager;
import com.elbenia.ctc.ContinueWatchManager_Factory;
import com.elbenia.ctc.FavoriteProjectsManager;
import com.elbenia.ctc.FavoriteProjectsManager_Factory;
import com.elbenia.ctc.LentaManager;
import com.elbenia.ctc.LentaManager_Factory;
import com.elbenia.ctc.UIThread;
import com.elbenia.ctc.UIThread_Factory;
import com.elbenia.ctc.analytics.AnalyticsHandler;
import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.analytics.AnalyticsManager_Factory;
import com.elbenia.ctc.analytics.AppMetricaAnalytics;
import com.elbenia.ctc.analytics.AppMetricaAnalytics_Factory;
import com.elbenia.ctc.analytics.HorusAnalytics;
import com.elbenia.ctc.analytics.HorusAnalytics_Factory;
import com.elbenia.ctc.analytics.MindboxAnalytics;
import com.elbenia.ctc.analytics.MindboxAnalytics_Factory;
import com.elbenia.ctc.data.api.SessionManager;
import com.elbenia.ctc.data.api.SessionManager_Factory;
import com.elbenia.ctc.data.api.calls.AddFavoriteRpc;
import com.elbenia.ctc.data.api.calls.AddFavoriteRpc_Factory;
import com.elbenia.ctc.data.api.calls.ApiAnonymous;
import com.elbenia.ctc.data.api.calls.ApiAnonymousService;
import com.elbenia.ctc.data.api.calls.ApiAnonymousService_Factory;
import com.elbenia.ctc.data.api.calls.ApiSession;
import com.elbenia.ctc.data.api.calls.ApiSessionService;
import com.elbenia.ctc.data.api.calls.ApiSessionService_Factory;
import com.elbenia.ctc.data.api.calls.AuthApi;
import com.elbenia.ctc.data.api.calls.DeleteContinueWatchingRpc;
import com.elbenia.ctc.data.api.calls.DeleteContinueWatchingRpc_Factory;
import com.elbenia.ctc.data.api.calls.DeleteFavoriteRpc;
import com.elbenia.ctc.data.api.calls.DeleteFavoriteRpc_Factory;
import com.elbenia.ctc.data.api.calls.LoginDeviceRpc;
import com.elbenia.ctc.data.api.calls.LoginDeviceRpc_Factory;
import com.elbenia.ctc.data.api.calls.LoginSocialCodeRpc;
import com.elbenia.ctc.data.api.calls.LoginSocialCodeRpc_Factory;
import com.elbenia.ctc.data.api.calls.LoginSocialTokenRpc;
import com.elbenia.ctc.data.api.calls.LoginSocialTokenRpc_Factory;
import com.elbenia.ctc.data.api.calls.LogoutRpc;
import com.elbenia.ctc.data.api.calls.LogoutRpc_Factory;
import com.elbenia.ctc.data.api.calls.OffersResource;
import com.elbenia.ctc.data.api.calls.OffersResource_Factory;
import com.elbenia.ctc.data.api.calls.PageResource;
import com.elbenia.ctc.data.api.calls.PageResource_Factory;
import com.elbenia.ctc.data.api.calls.PlayerConfigResource;
import com.elbenia.ctc.data.api.calls.PlayerConfigResource_Factory;
import com.elbenia.ctc.data.api.calls.ProvidersResource;
import com.elbenia.ctc.data.api.calls.ProvidersResource_Factory;
import com.elbenia.ctc.data.api.calls.RefreshTokenRpc;
import com.elbenia.ctc.data.api.calls.RefreshTokenRpc_Factory;
import com.elbenia.ctc.data.api.calls.RegisterDeviceRpc;
import com.elbenia.ctc.data.api.calls.RegisterDeviceRpc_Factory;
import com.elbenia.ctc.data.api.calls.ResetPasswordRpc;
import com.elbenia.ctc.data.api.calls.ResetPasswordRpc_Factory;
import com.elbenia.ctc.data.api.calls.SearchResource;
import com.elbenia.ctc.data.api.calls.SearchResource_Factory;
import com.elbenia.ctc.data.api.calls.SeasonTracksRpc;
import com.elbenia.ctc.data.api.calls.SeasonTracksRpc_Factory;
import com.elbenia.ctc.data.api.calls.SendReceiptRpc;
import com.elbenia.ctc.data.api.calls.SendReceiptRpc_Factory;
import com.elbenia.ctc.data.api.calls.SettingsResource;
import com.elbenia.ctc.data.api.calls.SettingsResource_Factory;
import com.elbenia.ctc.data.api.calls.SimpleRequestService;
import com.elbenia.ctc.data.api.calls.SimpleRequestService_Factory;
import com.elbenia.ctc.data.api.calls.SpecialButtonRpc;
import com.elbenia.ctc.data.api.calls.SpecialButtonRpc_Factory;
import com.elbenia.ctc.data.api.calls.TrackProgressInfoRpc;
import com.elbenia.ctc.data.api.calls.TrackProgressInfoRpc_Factory;
import com.elbenia.ctc.data.api.calls.TvProgramRpc;
import com.elbenia.ctc.data.api.calls.TvProgramRpc_Factory;
import com.elbenia.ctc.data.api.calls.WidgetsLentaRpc;
import com.elbenia.ctc.data.api.calls.WidgetsLentaRpc_Factory;
import com.elbenia.ctc.data.billing.BillingClientImpl;
import com.elbenia.ctc.data.billing.BillingClientImpl_Factory;
import com.elbenia.ctc.data.db.RecentSearchStorageImpl;
import com.elbenia.ctc.data.db.RecentSearchStorageImpl_Factory;
import com.elbenia.ctc.data.db.UserProfileStorageImpl;
import com.elbenia.ctc.data.db.UserProfileStorageImpl_Factory;
import com.elbenia.ctc.data.di.modules.ApiModule;
import com.elbenia.ctc.data.di.modules.ApiModule_ProvideApiAnonymousFactory;
import com.elbenia.ctc.data.di.modules.ApiModule_ProvideApiSessionFactory;
import com.elbenia.ctc.data.di.modules.ApiModule_ProvideAuthApiFactory;
import com.elbenia.ctc.data.di.modules.NetworkModule;
import com.elbenia.ctc.data.di.modules.NetworkModule_ProvideAuthClientFactory;
import com.elbenia.ctc.data.di.modules.NetworkModule_ProvideAuthRetrofitFactory;
import com.elbenia.ctc.data.di.modules.NetworkModule_ProvideConverterFactoryFactory;
import com.elbenia.ctc.data.executors.JobExecutor;
import com.elbenia.ctc.data.executors.JobExecutor_Factory;
import com.elbenia.ctc.data.repository.AppMinVersionRepositoryImpl;
import com.elbenia.ctc.data.repository.AppMinVersionRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.AppSettingsRepositoryImpl;
import com.elbenia.ctc.data.repository.AppSettingsRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.ContinueProjectsRepositoryImpl;
import com.elbenia.ctc.data.repository.ContinueProjectsRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl;
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.LentaRepositoryImpl;
import com.elbenia.ctc.data.repository.LentaRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.PagesRepositoryImpl;
import com.elbenia.ctc.data.repository.PagesRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.ProjectRepositoryImpl;
import com.elbenia.ctc.data.repository.ProjectRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.RecentSearchRepositoryImpl;
import com.elbenia.ctc.data.repository.RecentSearchRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.SearchRepositoryImpl;
import com.elbenia.ctc.data.repository.SearchRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.SpecialProjectRepositoryImpl;
import com.elbenia.ctc.data.repository.SpecialProjectRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.TrackRepositoryImpl;
import com.elbenia.ctc.data.repository.TrackRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.TracksProgressRepositoryImpl;
import com.elbenia.ctc.data.repository.TracksProgressRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.TriviaRepositoryImpl;
import com.elbenia.ctc.data.repository.TriviaRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.TvProgramsImplRepository;
import com.elbenia.ctc.data.repository.TvProgramsImplRepository_Factory;
import com.elbenia.ctc.data.repository.UserRepositoryImpl;
import com.elbenia.ctc.data.repository.UserRepositoryImpl_Factory;
import com.elbenia.ctc.data.repository.UserSubscriptionRepositoryImpl;
import com.elbenia.ctc.data.repository.UserSubscriptionRepositoryImpl_Factory;
import com.elbenia.ctc.data.utils.PrefsHelper;
import com.elbenia.ctc.data.utils.PrefsHelper_Factory;
import com.elbenia.ctc.di.modules.AnalyticsHandlerType;
import com.elbenia.ctc.di.modules.ApplicationModule;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideAppContextFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideAppMinVersionRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideAppSettingsRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideCatalogPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideContinueProjectsRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideDeviceInfoRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideFavoriteProjectsRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideGuidePresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideHorusFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideLentaAllPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideLentaContainerPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideLentaFavoritePresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideLentaRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideLivePresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideMainFlowCoordinatorFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideNewMainPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvidePagesRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideProjectFilmPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideProjectRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideProjectSerialPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvidePurchaseFlowFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideRecentSearchRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideSearchPresenter2Factory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideSearchRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideSharedPreferencesFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideSpecProjectLentaPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideSpecialProjectRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideThreadExecutorFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideTokenRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideTrackRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideTracksProgressRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideTriviaRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideTvProgramDayPresenterFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideTvProgramsRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideUserRepositoryFactory;
import com.elbenia.ctc.di.modules.ApplicationModule_ProvideUserSubscriptionRepositoryFactory;
import com.elbenia.ctc.di.modules.ViewModelFactory;
import com.elbenia.ctc.di.modules.ViewModelFactory_Factory;
import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.AddFavoriteUseCase_Factory;
import com.elbenia.ctc.domain.interactor.AddToRecentSearchUseCase;
import com.elbenia.ctc.domain.interactor.AllTracksForSeasonUseCase;
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase;
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.CheckIsFavoriteUseCase_Factory;
import com.elbenia.ctc.domain.interactor.ContinueProjectsUseCase;
import com.elbenia.ctc.domain.interactor.ContinueProjectsUseCase_Factory;
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.DeleteFavoriteUseCase_Factory;
import com.elbenia.ctc.domain.interactor.GetRecentSearchUseCase;
import com.elbenia.ctc.domain.interactor.GetSirenConfigV2UseCase;
import com.elbenia.ctc.domain.interactor.GetTracksProgressUseCase;
import com.elbenia.ctc.domain.interactor.GetTracksProgressUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LentaAllMoreUseCase;
import com.elbenia.ctc.domain.interactor.LentaAllMoreUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LentaAllUseCase;
import com.elbenia.ctc.domain.interactor.LentaAllUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LentaFavoriteMoreUseCase;
import com.elbenia.ctc.domain.interactor.LentaFavoriteMoreUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LentaFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.LentaFavoriteUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LivePageUseCase;
import com.elbenia.ctc.domain.interactor.MyFeedWidgetUseCase;
import com.elbenia.ctc.domain.interactor.PopularProjectsUseCase;
import com.elbenia.ctc.domain.interactor.ProjectUseCase;
import com.elbenia.ctc.domain.interactor.SearchProjectsUseCase;
import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase;
import com.elbenia.ctc.domain.interactor.TnsUseCase;
import com.elbenia.ctc.domain.interactor.TrackUseCase;
import com.elbenia.ctc.domain.interactor.TriviaUseCase;
import com.elbenia.ctc.domain.interactor.TvProgramsUseCase;
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase;
import com.elbenia.ctc.domain.interactor.UpdateFavoriteUseCase_Factory;
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase;
import com.elbenia.ctc.domain.repository.AppMinVersionRepository;
import com.elbenia.ctc.domain.repository.AppSettingsRepository;
import com.elbenia.ctc.domain.repository.ContinueProjectsRepository;
import com.elbenia.ctc.domain.repository.DeviceInfoRepository;
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository;
import com.elbenia.ctc.domain.repository.LentaRepository;
import com.elbenia.ctc.domain.repository.PagesRepository;
import com.elbenia.ctc.domain.repository.ProjectRepository;
import com.elbenia.ctc.domain.repository.RecentSearchRepository;
import com.elbenia.ctc.domain.repository.SearchRepository;
import com.elbenia.ctc.domain.repository.SpecialProjectRepository;
import com.elbenia.ctc.domain.repository.TokenRepository;
import com.elbenia.ctc.domain.repository.TrackRepository;
import com.elbenia.ctc.domain.repository.TracksProgressRepository;
import com.elbenia.ctc.domain.repository.TriviaRepository;
import com.elbenia.ctc.domain.repository.TvProgramsRepository;
import com.elbenia.ctc.domain.repository.UserRepository;
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository;
import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.navigation.AuthFlowCoordinator_Factory;
import com.elbenia.ctc.navigation.CatalogFlowCoordinator;
import com.elbenia.ctc.navigation.DeeplinkHelper;
import com.elbenia.ctc.navigation.DeeplinkHelper_Factory;
import com.elbenia.ctc.navigation.LentaFlowCoordinator;
import com.elbenia.ctc.navigation.MainFlowCoordinator;
import com.elbenia.ctc.navigation.MainNavigator;
import com.elbenia.ctc.navigation.MainNavigator_Factory;
import com.elbenia.ctc.navigation.OnboardingFlowCoordinator;
import com.elbenia.ctc.navigation.OnboardingFlowCoordinator_Factory;
import com.elbenia.ctc.navigation.ProjectFlowCoordinator;
import com.elbenia.ctc.navigation.PurchaseFlow;
import com.elbenia.ctc.navigation.PurchaseFlowCoordinator;
import com.elbenia.ctc.navigation.PurchaseFlowCoordinator_Factory;
import com.elbenia.ctc.navigation.RootFlowCoordinator;
import com.elbenia.ctc.navigation.RootFlowCoordinator_Factory;
import com.elbenia.ctc.navigation.RootNavigator;
import com.elbenia.ctc.navigation.RootNavigator_Factory;
import com.elbenia.ctc.navigation.SpecProjectLentaFlowCoordinator;
import com.elbenia.ctc.navigation.TvFlowCoordinator;
import com.elbenia.ctc.navigation.VideoFlowCoordinator;
import com.elbenia.ctc.utils.RalteVioHelper;
import com.elbenia.ctc.utils.HacksDetector;
import com.elbenia.ctc.utils.HacksDetector_Factory;
import com.elbenia.ctc.view.guide.GuideFragment;
import com.elbenia.ctc.view.guide.GuideFragment_MembersInjector;
import com.elbenia.ctc.view.guide.GuidePresenter;
import com.elbenia.ctc.view.main.fragments.catalog.CatalogFragment;
import com.elbenia.ctc.view.main.fragments.catalog.CatalogFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.catalog.CatalogPresenter;
import com.elbenia.ctc.view.main.fragments.live.LiveFragment;
import com.elbenia.ctc.view.main.fragments.live.LiveFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.live.LivePresenter;
import com.elbenia.ctc.view.main.fragments.main.LentaAllFragment;
import com.elbenia.ctc.view.main.fragments.main.LentaAllFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.main.LentaAllPresenter;
import com.elbenia.ctc.view.main.fragments.main.LentaBaseFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.main.LentaContainerFragment;
import com.elbenia.ctc.view.main.fragments.main.LentaContainerFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.main.LentaContainerPresenter;
import com.elbenia.ctc.view.main.fragments.main.LentaFavoriteFragment;
import com.elbenia.ctc.view.main.fragments.main.LentaFavoriteFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.main.LentaFavoritePresenter;
import com.elbenia.ctc.view.main.fragments.main.NewMainFragment;
import com.elbenia.ctc.view.main.fragments.main.NewMainFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.main.NewMainPresenter;
import com.elbenia.ctc.view.main.fragments.menu.DevMenuBottomDialogFragment;
import com.elbenia.ctc.view.main.fragments.menu.DevMenuBottomDialogFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.tv.TvFragment;
import com.elbenia.ctc.view.main.fragments.tv.TvFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.tv.TvPresenter;
import com.elbenia.ctc.view.payment.PaywallBaseFragment;
import com.elbenia.ctc.view.payment.PaywallBaseViewModel;
import com.elbenia.ctc.view.payment.PaywallBaseViewModel_Factory;
import com.elbenia.ctc.view.payment.PaywallBaseViewModel_Factory_Impl;
import com.elbenia.ctc.view.payment.PaywallContainerFragment;
import com.elbenia.ctc.view.payment.PaywallContainerFragment_MembersInjector;
import com.elbenia.ctc.view.payment.PaywallContainerViewModel;
import com.elbenia.ctc.view.payment.PaywallContainerViewModel_Factory;
import com.elbenia.ctc.view.payment.PaywallPayedFragment;
import com.elbenia.ctc.view.payment.PaywallTrialFragment;
import com.elbenia.ctc.view.player.fragment.VideoFragment;
import com.elbenia.ctc.view.player.fragment.VideoFragment_MembersInjector;
import com.elbenia.ctc.view.player.fragment.VideoPresenter;
import com.elbenia.ctc.view.player.fragment.helpers.ProgressManager;
import com.elbenia.ctc.view.project.AllSeriesBottomPresenter;
import com.elbenia.ctc.view.project.ProjectContainerFragment;
import com.elbenia.ctc.view.project.ProjectContainerFragment_MembersInjector;
import com.elbenia.ctc.view.project.ProjectContainerPresenter;
import com.elbenia.ctc.view.project.SeasonTracksFragment;
import com.elbenia.ctc.view.project.SeasonTracksFragment_MembersInjector;
import com.elbenia.ctc.view.project.SeasonTracksPresenter;
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment;
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment_MembersInjector;
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmPresenter;
import com.elbenia.ctc.view.project.projectserial.AllSeriesBottomFragment;
import com.elbenia.ctc.view.project.projectserial.AllSeriesBottomFragment_MembersInjector;
import com.elbenia.ctc.view.project.projectserial.ProjectSerialFragment;
import com.elbenia.ctc.view.project.projectserial.ProjectSerialFragment_MembersInjector;
import com.elbenia.ctc.view.project.projectserial.ProjectSerialPresenter;
import com.elbenia.ctc.view.project.projectserial.SeasonTracksManager;
import com.elbenia.ctc.view.search.SearchFragment;
import com.elbenia.ctc.view.search.SearchFragment_MembersInjector;
import com.elbenia.ctc.view.search.SearchPresenter;
import com.elbenia.ctc.view.specproject.SpecProjectContainerFragment;
import com.elbenia.ctc.view.specproject.SpecProjectContainerFragment_MembersInjector;
import com.elbenia.ctc.view.specproject.SpecProjectContainerPresenter;
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper;
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper_Factory;
import com.elbenia.ctc.view.specproject.SpecProjectLentaFragment;
import com.elbenia.ctc.view.specproject.SpecProjectLentaFragment_MembersInjector;
import com.elbenia.ctc.view.specproject.SpecProjectLentaPresenter;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayFragment;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayFragment_MembersInjector;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayPresenter;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramFragment;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramFragment_MembersInjector;
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramPresenter;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.lorveren.horus.Horus;

/**
 * Holder with no instances: the private constructor blocks instantiation and factory() is the only
 * way in. The unchecked and rawtypes suppressions cover the raw Provider casts used when filling
 * the analytics handler map and the view-model map, and when wrapping the user repository provider
 * in a Lazy for ProgressManager.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  // Each call returns a new Factory. Two components created this way share no objects, because
  // each one owns its own set of DoubleCheck providers and therefore its own "single" executor,
  // session manager, repositories and navigators.
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Application application) {
      // Rejects a null application with a NullPointerException before any module or provider is
      // created, so a component never exists without its Application.
      Preconditions.checkNotNull(application);
      // The three modules are created with their no-argument constructors and belong to this
      // component alone. The same module instances are passed to every module-backed provider, and
      // ApplicationModule is also kept for the presenter helper methods.
      return new ApplicationComponentImpl(new ApplicationModule(), new ApiModule(), new NetworkModule(), application);
    }
  }

  // One provider field per binding. The fields are assigned once, during construction, and after
  // that they are only read by the getters and the inject helpers. Each scoped provider is a
  // DoubleCheck, whose first get() is synchronized. Any thread can therefore call a getter and
  // still receive the same object, even when the first two calls race.
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Kept after construction so the presenter helpers can call ApplicationModule's static provide
     * methods with the same module instance the providers were built from.
     */
    private final ApplicationModule applicationModule;

    /**
     * Self-reference that the helper methods use to reach applicationModule. It always equals
     * this.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Backed by the Application passed to the factory. Every get() returns that same object, and
     * no factory call is involved.
     */
    private Provider<Application> applicationProvider;

    /**
     * Context derived from the Application by ApplicationModule and memoized. SharedPreferences,
     * device info, HacksDetector and MindboxAnalytics are built from it.
     */
    private Provider<Context> provideAppContextProvider;

    /**
     * The one SharedPreferences object, shared by PrefsHelper, the token repository,
     * UserProfileStorageImpl and RecentSearchStorageImpl. All four therefore read and write
     * through the same preferences instance.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<PrefsHelper> prefsHelperProvider;

    /**
     * Memoized SessionManager built from the anonymous API service, the token repository, the auth
     * API and SimpleRequestService. The same instance is handed to UserRepositoryImpl, ApiSession
     * and every ProgressManager.
     */
    private Provider<SessionManager> sessionManagerProvider;

    private Provider<OkHttpClient> provideAuthClientProvider;

    private Provider<Converter.Factory> provideConverterFactoryProvider;

    /**
     * Memoized Retrofit used only for the auth API. It is assembled from PrefsHelper, the auth
     * OkHttpClient and the converter factory, and the client and converter are memoized as well.
     */
    private Provider<Retrofit> provideAuthRetrofitProvider;

    /**
     * Not memoized: each get() calls ApplicationModule's sibling ApiModule again, passing the one
     * memoized Retrofit.
     */
    private Provider<AuthApi> provideAuthApiProvider;

    /**
     * Concrete user repository, memoized. The interface provider below wraps it through
     * ApplicationModule and is memoized too. Every UserRepository consumer, including the
     * analytics handler, billing client and presenters, therefore receives one shared object.
     */
    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<DeviceInfoRepository> provideDeviceInfoRepositoryProvider;

    private Provider<UserSubscriptionRepository> provideUserSubscriptionRepositoryProvider;

    /**
     * Memoized concrete subscription repository built from the session API service, the billing
     * client and the user repository. Its interface binding is memoized as well.
     */
    private Provider<UserSubscriptionRepositoryImpl> userSubscriptionRepositoryImplProvider;

    private Provider<TokenRepository> provideTokenRepositoryProvider;

    private Provider<HorusAnalytics> horusAnalyticsProvider;

    private Provider<AnalyticsManager> analyticsManagerProvider;

    /**
     * Built by MapFactory: each get() creates a map with three entries, APPMETRICA, HORUS and
     * MINDBOX, by calling get() on each handler's provider. The memoized AnalyticsManager is the
     * only consumer of this map provider in this component.
     */
    private Provider<Map<AnalyticsHandlerType, AnalyticsHandler>> mapOfAnalyticsHandlerTypeAndAnalyticsHandlerProvider;

    private Provider<AppMetricaAnalytics> appMetricaAnalyticsProvider;

    private Provider<BillingClientImpl> billingClientImplProvider;

    /**
     * Unscoped: every get() builds a new ApiAnonymousService from eight unscoped call objects. All
     * eight wrap the one memoized ApiAnonymous.
     */
    private Provider<ApiAnonymousService> apiAnonymousServiceProvider;

    /**
     * Memoized session API built from PrefsHelper, SessionManager, device info and the user
     * repository. Because it needs the user repository, it sits inside the loop that the
     * DelegateFactory closes.
     */
    private Provider<ApiSession> provideApiSessionProvider;

    /**
     * Unscoped: each get() makes a new SimpleRequestService over the one memoized
     * AppSettingsRepository. The trivia, track and min-version repositories build on it.
     */
    private Provider<SimpleRequestService> simpleRequestServiceProvider;

    private Provider<RegisterDeviceRpc> registerDeviceRpcProvider;

    private Provider<LoginDeviceRpc> loginDeviceRpcProvider;

    private Provider<LoginSocialTokenRpc> loginSocialTokenRpcProvider;

    private Provider<LoginSocialCodeRpc> loginSocialCodeRpcProvider;

    private Provider<ProvidersResource> providersResourceProvider;

    private Provider<RefreshTokenRpc> refreshTokenRpcProvider;

    /**
     * One ApiAnonymous, configured from PrefsHelper. Every anonymous call provider wraps this
     * shared instance.
     */
    private Provider<ApiAnonymous> provideApiAnonymousProvider;

    private Provider<AppSettingsRepository> provideAppSettingsRepositoryProvider;

    private Provider<AppSettingsRepositoryImpl> appSettingsRepositoryImplProvider;

    private Provider<SettingsResource> settingsResourceProvider;

    private Provider<ResetPasswordRpc> resetPasswordRpcProvider;

    private Provider<HacksDetector> hacksDetectorProvider;

    private Provider<LentaRepository> provideLentaRepositoryProvider;

    private Provider<LentaRepositoryImpl> lentaRepositoryImplProvider;

    private Provider<GetTracksProgressUseCase> getTracksProgressUseCaseProvider;

    private Provider<TracksProgressRepository> provideTracksProgressRepositoryProvider;

    private Provider<TracksProgressRepositoryImpl> tracksProgressRepositoryImplProvider;

    private Provider<ContinueWatchManager> continueWatchManagerProvider;

    private Provider<LentaFavoriteMoreUseCase> lentaFavoriteMoreUseCaseProvider;

    private Provider<LentaFavoriteUseCase> lentaFavoriteUseCaseProvider;

    private Provider<LentaAllMoreUseCase> lentaAllMoreUseCaseProvider;

    private Provider<LentaAllUseCase> lentaAllUseCaseProvider;

    private Provider<FavoriteProjectsRepository> provideFavoriteProjectsRepositoryProvider;

    private Provider<FavoriteProjectsRepositoryImpl> favoriteProjectsRepositoryImplProvider;

    private Provider<CheckIsFavoriteUseCase> checkIsFavoriteUseCaseProvider;

    private Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider;

    private Provider<DeleteFavoriteUseCase> deleteFavoriteUseCaseProvider;

    private Provider<UpdateFavoriteUseCase> updateFavoriteUseCaseProvider;

    private Provider<MindboxAnalytics> mindboxAnalyticsProvider;

    private Provider<SearchResource> searchResourceProvider;

    private Provider<DeleteFavoriteRpc> deleteFavoriteRpcProvider;

    private Provider<AddFavoriteRpc> addFavoriteRpcProvider;

    private Provider<PageResource> pageResourceProvider;

    private Provider<WidgetsLentaRpc> widgetsLentaRpcProvider;

    private Provider<SendReceiptRpc> sendReceiptRpcProvider;

    private Provider<SpecialButtonRpc> specialButtonRpcProvider;

    private Provider<OffersResource> offersResourceProvider;

    private Provider<SeasonTracksRpc> seasonTracksRpcProvider;

    private Provider<DeleteContinueWatchingRpc> deleteContinueWatchingRpcProvider;

    private Provider<TvProgramRpc> tvProgramRpcProvider;

    private Provider<LogoutRpc> logoutRpcProvider;

    private Provider<PlayerConfigResource> playerConfigResourceProvider;

    /**
     * Assigned a DelegateFactory during construction and left empty until the fourteen session
     * calls exist. After that, each get() builds a new ApiSessionService whose calls all share the
     * memoized ApiSession.
     */
    private Provider<ApiSessionService> apiSessionServiceProvider;

    private Provider<TrackProgressInfoRpc> trackProgressInfoRpcProvider;

    private Provider<ContinueProjectsUseCase> continueProjectsUseCaseProvider;

    private Provider<ContinueProjectsRepository> provideContinueProjectsRepositoryProvider;

    private Provider<ContinueProjectsRepositoryImpl> continueProjectsRepositoryImplProvider;

    private Provider<LentaManager> lentaManagerProvider;

    private Provider<JobExecutor> jobExecutorProvider;

    private Provider<ThreadExecutor> provideThreadExecutorProvider;

    private Provider<UIThread> uIThreadProvider;

    private Provider<PostExecutionThread> providePostExecutionThreadProvider;

    private Provider<UserProfileStorageImpl> userProfileStorageImplProvider;

    private Provider<RootNavigator> rootNavigatorProvider;

    private Provider<MainNavigator> mainNavigatorProvider;

    private Provider<DeeplinkHelper> deeplinkHelperProvider;

    private Provider<RootFlowCoordinator> rootFlowCoordinatorProvider;

    private Provider<SpecialProjectRepository> provideSpecialProjectRepositoryProvider;

    private Provider<SpecialProjectRepositoryImpl> specialProjectRepositoryImplProvider;

    private Provider<SpecProjectDataHelper> specProjectDataHelperProvider;

    private Provider<TriviaRepository> provideTriviaRepositoryProvider;

    private Provider<TriviaRepositoryImpl> triviaRepositoryImplProvider;

    private Provider<MainFlowCoordinator> provideMainFlowCoordinatorProvider;

    private Provider<PagesRepository> providePagesRepositoryProvider;

    private Provider<PagesRepositoryImpl> pagesRepositoryImplProvider;

    private Provider<ProjectRepository> provideProjectRepositoryProvider;

    private Provider<ProjectRepositoryImpl> projectRepositoryImplProvider;

    private Provider<TvProgramsRepository> provideTvProgramsRepositoryProvider;

    private Provider<TvProgramsImplRepository> tvProgramsImplRepositoryProvider;

    private Provider<TrackRepository> provideTrackRepositoryProvider;

    private Provider<TrackRepositoryImpl> trackRepositoryImplProvider;

    private Provider<SearchRepository> provideSearchRepositoryProvider;

    private Provider<SearchRepositoryImpl> searchRepositoryImplProvider;

    private Provider<RecentSearchRepository> provideRecentSearchRepositoryProvider;

    private Provider<RecentSearchRepositoryImpl> recentSearchRepositoryImplProvider;

    private Provider<RecentSearchStorageImpl> recentSearchStorageImplProvider;

    private Provider<Horus> provideHorusProvider;

    private Provider<FavoriteProjectsManager> favoriteProjectsManagerProvider;

    private Provider<OnboardingFlowCoordinator> onboardingFlowCoordinatorProvider;

    /**
     * Map of providers rather than instances. ViewModelFactory receives each view model's
     * Provider, so a view model is built only when asked for. The map holds a single entry, keyed
     * by PaywallContainerViewModel.class.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Unscoped: each get() builds a new PaywallContainerViewModel around the single memoized
     * BillingClientImpl.
     */
    private Provider<PaywallContainerViewModel> paywallContainerViewModelProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<AppMinVersionRepositoryImpl> appMinVersionRepositoryImplProvider;

    private Provider<AppMinVersionRepository> provideAppMinVersionRepositoryProvider;

    private Provider<AuthFlowCoordinator> authFlowCoordinatorProvider;

    private Provider<PurchaseFlowCoordinator> purchaseFlowCoordinatorProvider;

    /**
     * PurchaseFlow is memoized here and wraps one PurchaseFlowCoordinator. The
     * PurchaseFlowCoordinator objects that the helper methods build for presenters are separate
     * instances.
     */
    private Provider<PurchaseFlow> providePurchaseFlowProvider;

    /**
     * Kept as the concrete factory type because it is passed straight to
     * PaywallBaseViewModel_Factory_Impl.create. It combines the billing client, user repository,
     * analytics manager and purchase flow providers.
     */
    private PaywallBaseViewModel_Factory paywallBaseViewModelProvider;

    /**
     * Source of the PaywallBaseViewModel.Factory returned by paywallBaseViewModelFactory().
     * Paywall base view models are obtained through that factory, not from a plain provider field.
     */
    private Provider<PaywallBaseViewModel.Factory> factoryProvider;

    private ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        ApiModule apiModuleParam, NetworkModule networkModuleParam, Application applicationParam) {
      this.applicationModule = applicationModuleParam;
      // initialize must run before initialize2. The second method passes
      // billingClientImplProvider, analyticsManagerProvider, mainNavigatorProvider,
      // simpleRequestServiceProvider and the user repository provider, which only the first
      // assigns. Reversing the calls would hand null field values to those factories.
      initialize(applicationModuleParam, apiModuleParam, networkModuleParam, applicationParam);
      initialize2(applicationModuleParam, apiModuleParam, networkModuleParam, applicationParam);
    }

    /**
     * Assigns providers in dependency order. Each create call copies the field's current value, so
     * a provider must be assigned before any line that passes it. No line here calls get(), so
     * apart from the Application, no graph object exists when construction ends.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final ApiModule apiModuleParam, final NetworkModule networkModuleParam,
        final Application applicationParam) {
      // The JobExecutor is memoized and exposed through ApplicationModule as the single
      // ThreadExecutor. Every use case built by this component receives this same executor.
      this.jobExecutorProvider = DoubleCheck.provider(JobExecutor_Factory.create());
      this.provideThreadExecutorProvider = DoubleCheck.provider(ApplicationModule_ProvideThreadExecutorFactory.create(applicationModuleParam, jobExecutorProvider));
      // UIThread likewise becomes the single PostExecutionThread, paired with the ThreadExecutor
      // in every use case constructor.
      this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());
      this.providePostExecutionThreadProvider = DoubleCheck.provider(ApplicationModule_ProvidePostExecutionThreadFactory.create(applicationModuleParam, uIThreadProvider));
      // The only binding backed by an existing object rather than a factory. It feeds the app
      // Context and BillingClientImpl.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideAppContextProvider = DoubleCheck.provider(ApplicationModule_ProvideAppContextFactory.create(applicationModuleParam, applicationProvider));
      // Preferences come from the memoized app Context, so later bindings that depend on this
      // provider all see one SharedPreferences.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam, provideAppContextProvider));
      this.prefsHelperProvider = DoubleCheck.provider(PrefsHelper_Factory.create(provideSharedPreferencesProvider));
      // The anonymous API depends only on PrefsHelper. It therefore sits before the eight
      // anonymous call providers that copy this field into their factories.
      this.provideApiAnonymousProvider = DoubleCheck.provider(ApiModule_ProvideApiAnonymousFactory.create(apiModuleParam, prefsHelperProvider));
      this.registerDeviceRpcProvider = RegisterDeviceRpc_Factory.create(provideApiAnonymousProvider);
      this.loginDeviceRpcProvider = LoginDeviceRpc_Factory.create(provideApiAnonymousProvider);
      this.loginSocialTokenRpcProvider = LoginSocialTokenRpc_Factory.create(provideApiAnonymousProvider);
      this.loginSocialCodeRpcProvider = LoginSocialCodeRpc_Factory.create(provideApiAnonymousProvider);
      this.providersResourceProvider = ProvidersResource_Factory.create(provideApiAnonymousProvider);
      this.refreshTokenRpcProvider = RefreshTokenRpc_Factory.create(provideApiAnonymousProvider);
      this.settingsResourceProvider = SettingsResource_Factory.create(provideApiAnonymousProvider);
      this.resetPasswordRpcProvider = ResetPasswordRpc_Factory.create(provideApiAnonymousProvider);
      // Aggregates the eight anonymous calls. SessionManager, AppSettingsRepositoryImpl and
      // UserRepositoryImpl each take this unscoped provider, and all of them end up over one
      // ApiAnonymous.
      this.apiAnonymousServiceProvider = ApiAnonymousService_Factory.create(registerDeviceRpcProvider, loginDeviceRpcProvider, loginSocialTokenRpcProvider, loginSocialCodeRpcProvider, providersResourceProvider, refreshTokenRpcProvider, settingsResourceProvider, resetPasswordRpcProvider);
      // The token repository reads from the shared SharedPreferences, so tokens live in the same
      // preferences that PrefsHelper and the storages use.
      this.provideTokenRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideTokenRepositoryFactory.create(applicationModuleParam, provideSharedPreferencesProvider));
      this.provideAuthClientProvider = DoubleCheck.provider(NetworkModule_ProvideAuthClientFactory.create(networkModuleParam));
      this.provideConverterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideConverterFactoryFactory.create(networkModuleParam));
      // The auth Retrofit depends on PrefsHelper as well as the network pieces. That is why it is
      // assigned only after prefsHelperProvider.
      this.provideAuthRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideAuthRetrofitFactory.create(networkModuleParam, prefsHelperProvider, provideAuthClientProvider, provideConverterFactoryProvider));
      // Unscoped AuthApi over the memoized auth Retrofit. It is consumed by SessionManager and
      // UserRepositoryImpl.
      this.provideAuthApiProvider = ApiModule_ProvideAuthApiFactory.create(apiModuleParam, provideAuthRetrofitProvider);
      this.appSettingsRepositoryImplProvider = AppSettingsRepositoryImpl_Factory.create(apiAnonymousServiceProvider);
      // The concrete settings repository is unscoped, but it is reached only through this memoized
      // interface binding, so a single AppSettingsRepositoryImpl is created.
      this.provideAppSettingsRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideAppSettingsRepositoryFactory.create(applicationModuleParam, appSettingsRepositoryImplProvider));
      // Depends only on the settings repository. Anything built on SimpleRequestService therefore
      // goes through that one shared AppSettingsRepository.
      this.simpleRequestServiceProvider = SimpleRequestService_Factory.create(provideAppSettingsRepositoryProvider);
      // SessionManager needs both the anonymous service and the auth API. All four of its inputs
      // must be assigned first, and they are, above.
      this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(apiAnonymousServiceProvider, provideTokenRepositoryProvider, provideAuthApiProvider, simpleRequestServiceProvider));
      // Memoized device info from the app Context. It is shared by UserRepositoryImpl, ApiSession,
      // HorusAnalytics and RalteVioHelper.
      this.provideDeviceInfoRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceInfoRepositoryFactory.create(applicationModuleParam, provideAppContextProvider));
      // The session service and the user repository depend on each other; the delegate is set below.
      this.apiSessionServiceProvider = new DelegateFactory<>();
      // Unscoped profile storage over the shared preferences. The memoized UserRepositoryImpl is
      // its only consumer here.
      this.userProfileStorageImplProvider = UserProfileStorageImpl_Factory.create(provideSharedPreferencesProvider);
      // Receives apiSessionServiceProvider while it is still an empty DelegateFactory. This is
      // permitted because nothing calls get() on it during construction. The concrete repository
      // is memoized, so the loop is walked once at most per component.
      this.userRepositoryImplProvider = DoubleCheck.provider(UserRepositoryImpl_Factory.create(apiSessionServiceProvider, sessionManagerProvider, userProfileStorageImplProvider, apiAnonymousServiceProvider, provideDeviceInfoRepositoryProvider, provideAuthApiProvider));
      this.provideUserRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideUserRepositoryFactory.create(applicationModuleParam, userRepositoryImplProvider));
      // ApiSession takes the user repository provider. This completes the chain ApiSessionService
      // → session calls → ApiSession → UserRepository → UserRepositoryImpl → ApiSessionService
      // that the delegate resolves.
      this.provideApiSessionProvider = DoubleCheck.provider(ApiModule_ProvideApiSessionFactory.create(apiModuleParam, prefsHelperProvider, sessionManagerProvider, provideDeviceInfoRepositoryProvider, provideUserRepositoryProvider));
      // The fourteen session calls that follow are unscoped and wrap the memoized ApiSession. Each
      // one must be assigned before the setDelegate call that lists it.
      this.pageResourceProvider = PageResource_Factory.create(provideApiSessionProvider);
      this.widgetsLentaRpcProvider = WidgetsLentaRpc_Factory.create(provideApiSessionProvider);
      this.playerConfigResourceProvider = PlayerConfigResource_Factory.create(provideApiSessionProvider);
      this.addFavoriteRpcProvider = AddFavoriteRpc_Factory.create(provideApiSessionProvider);
      this.deleteFavoriteRpcProvider = DeleteFavoriteRpc_Factory.create(provideApiSessionProvider);
      this.tvProgramRpcProvider = TvProgramRpc_Factory.create(provideApiSessionProvider);
      this.logoutRpcProvider = LogoutRpc_Factory.create(provideApiSessionProvider);
      this.searchResourceProvider = SearchResource_Factory.create(provideApiSessionProvider);
      this.offersResourceProvider = OffersResource_Factory.create(provideApiSessionProvider);
      this.sendReceiptRpcProvider = SendReceiptRpc_Factory.create(provideApiSessionProvider);
      this.seasonTracksRpcProvider = SeasonTracksRpc_Factory.create(provideApiSessionProvider);
      this.specialButtonRpcProvider = SpecialButtonRpc_Factory.create(provideApiSessionProvider);
      this.trackProgressInfoRpcProvider = TrackProgressInfoRpc_Factory.create(provideApiSessionProvider);
      this.deleteContinueWatchingRpcProvider = DeleteContinueWatchingRpc_Factory.create(provideApiSessionProvider);
      // Closes the loop: from here on, get() on apiSessionServiceProvider builds a new
      // ApiSessionService from the fourteen calls. A get() on the empty delegate throws
      // IllegalStateException, and DelegateFactory rejects a second setDelegate. This call must
      // therefore happen exactly once, before any object is requested.
      DelegateFactory.setDelegate(apiSessionServiceProvider, ApiSessionService_Factory.create(pageResourceProvider, widgetsLentaRpcProvider, playerConfigResourceProvider, addFavoriteRpcProvider, deleteFavoriteRpcProvider, tvProgramRpcProvider, logoutRpcProvider, searchResourceProvider, offersResourceProvider, sendReceiptRpcProvider, seasonTracksRpcProvider, specialButtonRpcProvider, trackProgressInfoRpcProvider, deleteContinueWatchingRpcProvider));
      // Repositories from here on take apiSessionServiceProvider only after its delegate is set.
      // Special projects use a memoized concrete class and a memoized interface binding.
      this.specialProjectRepositoryImplProvider = DoubleCheck.provider(SpecialProjectRepositoryImpl_Factory.create(apiSessionServiceProvider));
      this.provideSpecialProjectRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideSpecialProjectRepositoryFactory.create(applicationModuleParam, specialProjectRepositoryImplProvider));
      // Memoized helper with no inputs. NewMainFragment, NewMainPresenter and
      // SpecProjectContainerPresenter all receive this same instance, so state kept in it is
      // visible to all three.
      this.specProjectDataHelperProvider = DoubleCheck.provider(SpecProjectDataHelper_Factory.create());
      // Trivia data goes through SimpleRequestService, not the session API. Its interface binding
      // is memoized.
      this.triviaRepositoryImplProvider = TriviaRepositoryImpl_Factory.create(simpleRequestServiceProvider);
      this.provideTriviaRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideTriviaRepositoryFactory.create(applicationModuleParam, triviaRepositoryImplProvider));
      // RootNavigator and DeeplinkHelper are memoized and feed one memoized MainNavigator. Every
      // flow coordinator built later, scoped or not, navigates through these same two navigators.
      this.rootNavigatorProvider = DoubleCheck.provider(RootNavigator_Factory.create());
      this.deeplinkHelperProvider = DoubleCheck.provider(DeeplinkHelper_Factory.create());
      this.mainNavigatorProvider = DoubleCheck.provider(MainNavigator_Factory.create(deeplinkHelperProvider, rootNavigatorProvider));
      // The main flow coordinator takes both navigators. RootFlowCoordinator and NewMainPresenter
      // share this one instance.
      this.provideMainFlowCoordinatorProvider = DoubleCheck.provider(ApplicationModule_ProvideMainFlowCoordinatorFactory.create(applicationModuleParam, rootNavigatorProvider, mainNavigatorProvider));
      // AppMetricaAnalytics reads the shared user repository. Like HorusAnalytics, it is memoized,
      // so the analytics map holds the same handler object each time it is built.
      this.appMetricaAnalyticsProvider = DoubleCheck.provider(AppMetricaAnalytics_Factory.create(provideUserRepositoryProvider));
      // Horus is produced by ApplicationModule with no inputs and is memoized. HorusAnalytics,
      // VideoPresenter and getHorus() all share it.
      this.provideHorusProvider = DoubleCheck.provider(ApplicationModule_ProvideHorusFactory.create(applicationModuleParam));
      this.hacksDetectorProvider = DoubleCheck.provider(HacksDetector_Factory.create(provideAppContextProvider));
      // HorusAnalytics combines Horus, device info, PrefsHelper and HacksDetector. HacksDetector
      // is built only from the app Context.
      this.horusAnalyticsProvider = DoubleCheck.provider(HorusAnalytics_Factory.create(provideHorusProvider, provideDeviceInfoRepositoryProvider, prefsHelperProvider, hacksDetectorProvider));
      // MindboxAnalytics is the one analytics handler that is not memoized, so each map build
      // creates a new one.
      this.mindboxAnalyticsProvider = MindboxAnalytics_Factory.create(provideAppContextProvider);
      // Builder size 3 matches the three put calls. The raw Provider casts let handler-specific
      // providers stand in for Provider<AnalyticsHandler>.
      this.mapOfAnalyticsHandlerTypeAndAnalyticsHandlerProvider = MapFactory.<AnalyticsHandlerType, AnalyticsHandler>builder(3).put(AnalyticsHandlerType.APPMETRICA, (Provider) appMetricaAnalyticsProvider).put(AnalyticsHandlerType.HORUS, (Provider) horusAnalyticsProvider).put(AnalyticsHandlerType.MINDBOX, (Provider) mindboxAnalyticsProvider).build();
      // AnalyticsManager is memoized, so every presenter, fragment and paywall view model reports
      // through one manager over one handler map.
      this.analyticsManagerProvider = DoubleCheck.provider(AnalyticsManager_Factory.create(mapOfAnalyticsHandlerTypeAndAnalyticsHandlerProvider));
      this.onboardingFlowCoordinatorProvider = OnboardingFlowCoordinator_Factory.create(rootNavigatorProvider);
      // RootFlowCoordinator is memoized over PrefsHelper, the unscoped onboarding coordinator and
      // the memoized main flow coordinator. GuidePresenter and getRootFlowCoordinator() share it.
      this.rootFlowCoordinatorProvider = DoubleCheck.provider(RootFlowCoordinator_Factory.create(prefsHelperProvider, onboardingFlowCoordinatorProvider, provideMainFlowCoordinatorProvider));
      this.favoriteProjectsRepositoryImplProvider = FavoriteProjectsRepositoryImpl_Factory.create(apiSessionServiceProvider);
      // The unscoped concrete favorites repository is reached only through this memoized binding,
      // so one instance exists. The four favorite use cases that follow are unscoped: add, delete
      // and update take the executor pair, and the check use case takes only the repository.
      this.provideFavoriteProjectsRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideFavoriteProjectsRepositoryFactory.create(applicationModuleParam, favoriteProjectsRepositoryImplProvider));
      this.addFavoriteUseCaseProvider = AddFavoriteUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideFavoriteProjectsRepositoryProvider);
      this.deleteFavoriteUseCaseProvider = DeleteFavoriteUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideFavoriteProjectsRepositoryProvider);
      this.checkIsFavoriteUseCaseProvider = CheckIsFavoriteUseCase_Factory.create(provideFavoriteProjectsRepositoryProvider);
      this.updateFavoriteUseCaseProvider = UpdateFavoriteUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideFavoriteProjectsRepositoryProvider);
      // FavoriteProjectsManager is memoized. LentaManager, the serial and film presenters and
      // SpecProjectLentaPresenter therefore share the same favorites state.
      this.favoriteProjectsManagerProvider = DoubleCheck.provider(FavoriteProjectsManager_Factory.create(addFavoriteUseCaseProvider, deleteFavoriteUseCaseProvider, checkIsFavoriteUseCaseProvider, updateFavoriteUseCaseProvider));
      this.tracksProgressRepositoryImplProvider = TracksProgressRepositoryImpl_Factory.create(apiSessionServiceProvider);
      this.provideTracksProgressRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideTracksProgressRepositoryFactory.create(applicationModuleParam, tracksProgressRepositoryImplProvider));
      this.getTracksProgressUseCaseProvider = GetTracksProgressUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideTracksProgressRepositoryProvider);
      // The tracks progress use case is unscoped, but ContinueWatchManager is memoized, so the
      // manager is built once around whatever its factory draws from that provider.
      this.continueWatchManagerProvider = DoubleCheck.provider(ContinueWatchManager_Factory.create(getTracksProgressUseCaseProvider));
      // Both the concrete lenta repository and its interface are memoized. The four lenta use
      // cases, MyFeedWidgetUseCase and PopularProjectsUseCase all read this one repository.
      this.lentaRepositoryImplProvider = DoubleCheck.provider(LentaRepositoryImpl_Factory.create(apiSessionServiceProvider));
      this.provideLentaRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideLentaRepositoryFactory.create(applicationModuleParam, lentaRepositoryImplProvider));
      this.lentaAllUseCaseProvider = LentaAllUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideLentaRepositoryProvider);
      this.lentaFavoriteUseCaseProvider = LentaFavoriteUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideLentaRepositoryProvider);
      this.lentaAllMoreUseCaseProvider = LentaAllMoreUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideLentaRepositoryProvider);
      this.lentaFavoriteMoreUseCaseProvider = LentaFavoriteMoreUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideLentaRepositoryProvider);
      this.continueProjectsRepositoryImplProvider = ContinueProjectsRepositoryImpl_Factory.create(apiSessionServiceProvider);
      this.provideContinueProjectsRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideContinueProjectsRepositoryFactory.create(applicationModuleParam, continueProjectsRepositoryImplProvider));
      this.continueProjectsUseCaseProvider = ContinueProjectsUseCase_Factory.create(provideThreadExecutorProvider, providePostExecutionThreadProvider, provideContinueProjectsRepositoryProvider);
      // LentaManager gathers the favorites and continue-watch managers plus five unscoped use
      // cases. It is memoized and shared by the lenta all, favorite and container presenters.
      this.lentaManagerProvider = DoubleCheck.provider(LentaManager_Factory.create(favoriteProjectsManagerProvider, continueWatchManagerProvider, lentaAllUseCaseProvider, lentaFavoriteUseCaseProvider, lentaAllMoreUseCaseProvider, lentaFavoriteMoreUseCaseProvider, continueProjectsUseCaseProvider));
      // Pages, TV program, track and project repositories each get a memoized interface binding.
      // Pages and TV programs memoize their concrete class too, while track and project memoize
      // only the interface.
      this.pagesRepositoryImplProvider = DoubleCheck.provider(PagesRepositoryImpl_Factory.create(apiSessionServiceProvider));
      this.providePagesRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvidePagesRepositoryFactory.create(applicationModuleParam, pagesRepositoryImplProvider));
      this.tvProgramsImplRepositoryProvider = DoubleCheck.provider(TvProgramsImplRepository_Factory.create(apiSessionServiceProvider));
      this.provideTvProgramsRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideTvProgramsRepositoryFactory.create(applicationModuleParam, tvProgramsImplRepositoryProvider));
      // The track repository is the only repository here that takes both the session API service
      // and SimpleRequestService.
      this.trackRepositoryImplProvider = TrackRepositoryImpl_Factory.create(apiSessionServiceProvider, simpleRequestServiceProvider);
      this.provideTrackRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideTrackRepositoryFactory.create(applicationModuleParam, trackRepositoryImplProvider));
      this.projectRepositoryImplProvider = ProjectRepositoryImpl_Factory.create(apiSessionServiceProvider);
      this.provideProjectRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideProjectRepositoryFactory.create(applicationModuleParam, projectRepositoryImplProvider));
      // The billing client is built from the raw Application rather than the derived Context,
      // together with the session API service and the user repository. It is memoized and shared
      // by the paywall view models, the subscription repository, the project and video presenters,
      // and getBillingClient().
      this.billingClientImplProvider = DoubleCheck.provider(BillingClientImpl_Factory.create(applicationProvider, apiSessionServiceProvider, provideUserRepositoryProvider));
      this.searchRepositoryImplProvider = DoubleCheck.provider(SearchRepositoryImpl_Factory.create(apiSessionServiceProvider));
      this.provideSearchRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideSearchRepositoryFactory.create(applicationModuleParam, searchRepositoryImplProvider));
      // Recent searches are stored in the shared SharedPreferences through an unscoped storage
      // object. The memoized concrete repository holds the single storage it receives.
      this.recentSearchStorageImplProvider = RecentSearchStorageImpl_Factory.create(provideSharedPreferencesProvider);
      this.recentSearchRepositoryImplProvider = DoubleCheck.provider(RecentSearchRepositoryImpl_Factory.create(recentSearchStorageImplProvider));
      this.provideRecentSearchRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideRecentSearchRepositoryFactory.create(applicationModuleParam, recentSearchRepositoryImplProvider));
    }

    /**
     * Continues the wiring with bindings that depend on fields assigned in initialize. Like
     * initialize, it only creates providers and never calls get().
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationModule applicationModuleParam,
        final ApiModule apiModuleParam, final NetworkModule networkModuleParam,
        final Application applicationParam) {
      this.paywallContainerViewModelProvider = PaywallContainerViewModel_Factory.create(billingClientImplProvider);
      // Builder size 1 matches the single put. The raw cast lets the PaywallContainerViewModel
      // provider be stored as a Provider<ViewModel>.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(PaywallContainerViewModel.class, ((Provider) paywallContainerViewModelProvider)).build();
      // The memoized ViewModelFactory keeps the provider map, so each request for
      // PaywallContainerViewModel through it reaches the unscoped provider above.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      this.appMinVersionRepositoryImplProvider = AppMinVersionRepositoryImpl_Factory.create(simpleRequestServiceProvider);
      this.provideAppMinVersionRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideAppMinVersionRepositoryFactory.create(applicationModuleParam, appMinVersionRepositoryImplProvider));
      // The subscription repository needs the billing client and the user repository, which
      // initialize assigns. That is why this binding lives in initialize2.
      this.userSubscriptionRepositoryImplProvider = DoubleCheck.provider(UserSubscriptionRepositoryImpl_Factory.create(apiSessionServiceProvider, billingClientImplProvider, provideUserRepositoryProvider));
      this.provideUserSubscriptionRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideUserSubscriptionRepositoryFactory.create(applicationModuleParam, userSubscriptionRepositoryImplProvider));
      // AuthFlowCoordinator and PurchaseFlowCoordinator providers are unscoped. Only the
      // PurchaseFlow binding that wraps them is memoized.
      this.authFlowCoordinatorProvider = AuthFlowCoordinator_Factory.create(mainNavigatorProvider);
      this.purchaseFlowCoordinatorProvider = PurchaseFlowCoordinator_Factory.create(mainNavigatorProvider, authFlowCoordinatorProvider);
      this.providePurchaseFlowProvider = DoubleCheck.provider(ApplicationModule_ProvidePurchaseFlowFactory.create(applicationModuleParam, purchaseFlowCoordinatorProvider));
      // The paywall base factory combines the billing client, user repository, analytics manager
      // and the memoized PurchaseFlow.
      this.paywallBaseViewModelProvider = PaywallBaseViewModel_Factory.create(billingClientImplProvider, provideUserRepositoryProvider, analyticsManagerProvider, providePurchaseFlowProvider);
      // The resulting PaywallBaseViewModel.Factory is what paywallBaseViewModelFactory() returns.
      this.factoryProvider = PaywallBaseViewModel_Factory_Impl.create(paywallBaseViewModelProvider);
    }

    /**
     * Every inject overload delegates to a private helper that sets the fragment's fields.
     * Presenters are built fresh on each call, so calling inject again on the same fragment
     * replaces its presenter with a new one, while shared objects such as AnalyticsManager stay
     * the same.
     */
    @Override
    public void inject(NewMainFragment newMainFragment) {
      injectNewMainFragment(newMainFragment);
    }

    @Override
    public void inject(GuideFragment guideFragment) {
      injectGuideFragment(guideFragment);
    }

    @Override
    public void inject(LentaAllFragment lentaAllFragment) {
      injectLentaAllFragment(lentaAllFragment);
    }

    @Override
    public void inject(CatalogFragment catalogFragment) {
      injectCatalogFragment(catalogFragment);
    }

    @Override
    public void inject(TvFragment tvFragment) {
      injectTvFragment(tvFragment);
    }

    @Override
    public void inject(LiveFragment liveFragment) {
      injectLiveFragment(liveFragment);
    }

    @Override
    public void inject(TvProgramFragment tvProgramFragment) {
      injectTvProgramFragment(tvProgramFragment);
    }

    @Override
    public void inject(TvProgramDayFragment tvProgramDayFragment) {
      injectTvProgramDayFragment(tvProgramDayFragment);
    }

    /**
     * No member is set on the fragment here, so calling this overload leaves the fragment
     * unchanged. The PaywallPayedFragment and PaywallTrialFragment overloads behave the same way.
     */
    @Override
    public void inject(PaywallBaseFragment paywallBaseFragment) {

    }

    @Override
    public void inject(SeasonTracksFragment seasonTracksFragment) {
      injectSeasonTracksFragment(seasonTracksFragment);
    }

    @Override
    public void inject(ProjectContainerFragment projectContainerFragment) {
      injectProjectContainerFragment(projectContainerFragment);
    }

    @Override
    public void inject(ProjectSerialFragment projectSerialFragment) {
      injectProjectSerialFragment(projectSerialFragment);
    }

    @Override
    public void inject(ProjectFilmFragment projectFilmFragment) {
      injectProjectFilmFragment(projectFilmFragment);
    }

    @Override
    public void inject(VideoFragment videoFragment) {
      injectVideoFragment(videoFragment);
    }

    @Override
    public void inject(SpecProjectContainerFragment specProjectContainerFragment) {
      injectSpecProjectContainerFragment(specProjectContainerFragment);
    }

    @Override
    public void inject(SpecProjectLentaFragment specProjectLentaFragment) {
      injectSpecProjectLentaFragment(specProjectLentaFragment);
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    @Override
    public void inject(AllSeriesBottomFragment allSeriesBottomFragment) {
      injectAllSeriesBottomFragment(allSeriesBottomFragment);
    }

    @Override
    public void inject(PaywallPayedFragment paywallPayedFragment) {

    }

    @Override
    public void inject(PaywallTrialFragment paywallTrialFragment) {

    }

    @Override
    public void inject(PaywallContainerFragment paywallContainerFragment) {
      injectPaywallContainerFragment(paywallContainerFragment);
    }

    @Override
    public void inject(LentaContainerFragment lentaContainerFragment) {
      injectLentaContainerFragment(lentaContainerFragment);
    }

    @Override
    public void inject(LentaFavoriteFragment lentaFavoriteFragment) {
      injectLentaFavoriteFragment(lentaFavoriteFragment);
    }

    @Override
    public void inject(DevMenuBottomDialogFragment devMenuBottomDialogFragment) {
      injectDevMenuBottomDialogFragment(devMenuBottomDialogFragment);
    }

    /**
     * Component getters return memoized instances, so repeated calls, from any thread, yield the
     * same object.
     */
    @Override
    public ThreadExecutor getThreadExecutor() {
      return provideThreadExecutorProvider.get();
    }

    @Override
    public PostExecutionThread getPostExecutionThread() {
      return providePostExecutionThreadProvider.get();
    }

    @Override
    public PrefsHelper getPrefsHelper() {
      return prefsHelperProvider.get();
    }

    /**
     * Sets four fields: a new NewMainPresenter, plus the shared MainNavigator,
     * SpecProjectDataHelper and AnalyticsManager.
     */
    private NewMainFragment injectNewMainFragment(NewMainFragment instance) {
      NewMainFragment_MembersInjector.injectMainPresenter(instance, newMainPresenter());
      NewMainFragment_MembersInjector.injectMainNavigator(instance, mainNavigatorProvider.get());
      NewMainFragment_MembersInjector.injectSpecProjectDataHelper(instance, specProjectDataHelperProvider.get());
      NewMainFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
      return instance;
    }

    private NewMainPresenter newMainPresenter() {
      // Goes through ApplicationModule's static provide method with the kept module. It passes two
      // freshly built use cases and the memoized data helper and main flow coordinator.
      return ApplicationModule_ProvideNewMainPresenterFactory.provideNewMainPresenter(applicationComponentImpl.applicationModule, specialProjectUseCase(), specProjectDataHelperProvider.get(), triviaUseCase(), provideMainFlowCoordinatorProvider.get());
    }

    private SpecialProjectUseCase specialProjectUseCase() {
      // Builds a new use case on each call around the shared executor pair and repository.
      // NewMainPresenter and SpecProjectContainerPresenter therefore each hold their own
      // SpecialProjectUseCase.
      return new SpecialProjectUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideSpecialProjectRepositoryProvider.get());
    }

    private TriviaUseCase triviaUseCase() {
      return new TriviaUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideTriviaRepositoryProvider.get());
    }

    private GuideFragment injectGuideFragment(GuideFragment instance) {
      // GuidePresenter is rebuilt per injection but uses the memoized AnalyticsManager and
      // RootFlowCoordinator.
      GuideFragment_MembersInjector.injectPresenter(instance, guidePresenter());
      return instance;
    }

    private GuidePresenter guidePresenter() {
      return ApplicationModule_ProvideGuidePresenterFactory.provideGuidePresenter(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), rootFlowCoordinatorProvider.get());
    }

    private LentaAllFragment injectLentaAllFragment(LentaAllFragment instance) {
      // The base-class field from LentaBaseFragment is set first, then the LentaAllFragment
      // presenter. LentaFavoriteFragment follows the same two-step order.
      LentaBaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
      LentaAllFragment_MembersInjector.injectMainPresenter(instance, lentaAllPresenter());
      return instance;
    }

    private LentaAllPresenter lentaAllPresenter() {
      // All three lenta presenters share the memoized LentaManager but each gets its own
      // LentaFlowCoordinator.
      return ApplicationModule_ProvideLentaAllPresenterFactory.provideLentaAllPresenter(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), lentaManagerProvider.get(), lentaFlowCoordinator());
    }

    private LentaFlowCoordinator lentaFlowCoordinator() {
      // Builds a new LentaFlowCoordinator on each call over the shared MainNavigator and
      // RootNavigator.
      return new LentaFlowCoordinator(mainNavigatorProvider.get(), rootNavigatorProvider.get());
    }

    private CatalogFragment injectCatalogFragment(CatalogFragment instance) {
      CatalogFragment_MembersInjector.injectMainPresenter(instance, catalogPresenter());
      return instance;
    }

    private CatalogPresenter catalogPresenter() {
      // The catalog presenter gets a new CatalogPageUseCase over the pages repository and a new
      // CatalogFlowCoordinator.
      return ApplicationModule_ProvideCatalogPresenterFactory.provideCatalogPresenter(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), catalogPageUseCase(), catalogFlowCoordinator());
    }

    private CatalogPageUseCase catalogPageUseCase() {
      return new CatalogPageUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), providePagesRepositoryProvider.get());
    }

    private CatalogFlowCoordinator catalogFlowCoordinator() {
      return new CatalogFlowCoordinator(mainNavigatorProvider.get());
    }

    private TvFragment injectTvFragment(TvFragment instance) {
      TvFragment_MembersInjector.injectPresenter(instance, tvPresenter());
      return instance;
    }

    private TvPresenter tvPresenter() {
      // Built with its constructor, not through ApplicationModule. Its only dependency is the
      // shared AnalyticsManager.
      return new TvPresenter(analyticsManagerProvider.get());
    }

    private LiveFragment injectLiveFragment(LiveFragment instance) {
      LiveFragment_MembersInjector.injectMainPresenter(instance, livePresenter());
      return instance;
    }

    private LivePresenter livePresenter() {
      // LivePresenter and TvProgramDayPresenter each build their own UpdateScheduleProgressUseCase
      // and TvFlowCoordinator, so neither shares these with the other.
      return ApplicationModule_ProvideLivePresenterFactory.provideLivePresenter(applicationComponentImpl.applicationModule, livePageUseCase(), updateScheduleProgressUseCase(), tvFlowCoordinator(), analyticsManagerProvider.get());
    }

    private LivePageUseCase livePageUseCase() {
      return new LivePageUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), providePagesRepositoryProvider.get());
    }

    private UpdateScheduleProgressUseCase updateScheduleProgressUseCase() {
      // The only use case here that takes just the executor pair and no repository.
      return new UpdateScheduleProgressUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get());
    }

    private TvFlowCoordinator tvFlowCoordinator() {
      return new TvFlowCoordinator(mainNavigatorProvider.get());
    }

    private TvProgramFragment injectTvProgramFragment(TvProgramFragment instance) {
      TvProgramFragment_MembersInjector.injectPresenter(instance, tvProgramPresenter());
      return instance;
    }

    private TvProgramPresenter tvProgramPresenter() {
      return new TvProgramPresenter(analyticsManagerProvider.get());
    }

    private TvProgramDayFragment injectTvProgramDayFragment(TvProgramDayFragment instance) {
      TvProgramDayFragment_MembersInjector.injectMainPresenter(instance, tvProgramDayPresenter());
      return instance;
    }

    private TvProgramDayPresenter tvProgramDayPresenter() {
      // The day presenter reads TV programs through a new TvProgramsUseCase over the memoized TV
      // programs repository.
      return ApplicationModule_ProvideTvProgramDayPresenterFactory.provideTvProgramDayPresenter(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), tvProgramsUseCase(), updateScheduleProgressUseCase(), tvFlowCoordinator());
    }

    private TvProgramsUseCase tvProgramsUseCase() {
      return new TvProgramsUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideTvProgramsRepositoryProvider.get());
    }

    private SeasonTracksFragment injectSeasonTracksFragment(SeasonTracksFragment instance) {
      SeasonTracksFragment_MembersInjector.injectMainPresenter(instance, seasonTracksPresenter());
      return instance;
    }

    private SeasonTracksPresenter seasonTracksPresenter() {
      // The presenter gets its own AllTracksForSeasonUseCase over the memoized track repository.
      return new SeasonTracksPresenter(allTracksForSeasonUseCase());
    }

    private AllTracksForSeasonUseCase allTracksForSeasonUseCase() {
      return new AllTracksForSeasonUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideTrackRepositoryProvider.get());
    }

    private ProjectContainerFragment injectProjectContainerFragment(ProjectContainerFragment instance) {
      ProjectContainerFragment_MembersInjector.injectMainPresenter(instance, projectContainerPresenter());
      return instance;
    }

    private ProjectContainerPresenter projectContainerPresenter() {
      // The container presenter loads through a new ProjectUseCase over the memoized project
      // repository.
      return new ProjectContainerPresenter(projectUseCase());
    }

    private ProjectUseCase projectUseCase() {
      return new ProjectUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideProjectRepositoryProvider.get());
    }

    private ProjectSerialFragment injectProjectSerialFragment(ProjectSerialFragment instance) {
      ProjectSerialFragment_MembersInjector.injectPresenter(instance, projectSerialPresenter());
      return instance;
    }

    private ProjectSerialPresenter projectSerialPresenter() {
      // projectFlowCoordinator() and authFlowCoordinator() are called separately. The presenter's
      // AuthFlowCoordinator is therefore a different object from the one inside its
      // ProjectFlowCoordinator's PurchaseFlowCoordinator, while all of them share the memoized
      // MainNavigator.
      return ApplicationModule_ProvideProjectSerialPresenterFactory.provideProjectSerialPresenter(applicationComponentImpl.applicationModule, favoriteProjectsManagerProvider.get(), provideUserRepositoryProvider.get(), seasonTracksManager(), billingClientImplProvider.get(), analyticsManagerProvider.get(), projectFlowCoordinator(), authFlowCoordinator());
    }

    private SeasonTracksManager seasonTracksManager() {
      // Each SeasonTracksManager is new and has its own AllTracksForSeasonUseCase. The serial
      // presenter and AllSeriesBottomPresenter do not share one.
      return new SeasonTracksManager(allTracksForSeasonUseCase());
    }

    private ProjectFlowCoordinator projectFlowCoordinator() {
      // Each call builds a full chain, ProjectFlowCoordinator → PurchaseFlowCoordinator →
      // AuthFlowCoordinator. This chain is separate from the memoized PurchaseFlow used by the
      // paywall base view models.
      return new ProjectFlowCoordinator(mainNavigatorProvider.get(), purchaseFlowCoordinator());
    }

    private PurchaseFlowCoordinator purchaseFlowCoordinator() {
      return new PurchaseFlowCoordinator(mainNavigatorProvider.get(), authFlowCoordinator());
    }

    private AuthFlowCoordinator authFlowCoordinator() {
      return new AuthFlowCoordinator(mainNavigatorProvider.get());
    }

    private ProjectFilmFragment injectProjectFilmFragment(ProjectFilmFragment instance) {
      ProjectFilmFragment_MembersInjector.injectPresenter(instance, projectFilmPresenter());
      return instance;
    }

    private ProjectFilmPresenter projectFilmPresenter() {
      // Same dependencies as the serial presenter, minus SeasonTracksManager. It has the same two
      // distinct AuthFlowCoordinator instances.
      return ApplicationModule_ProvideProjectFilmPresenterFactory.provideProjectFilmPresenter(applicationComponentImpl.applicationModule, favoriteProjectsManagerProvider.get(), provideUserRepositoryProvider.get(), billingClientImplProvider.get(), analyticsManagerProvider.get(), projectFlowCoordinator(), authFlowCoordinator());
    }

    private VideoFragment injectVideoFragment(VideoFragment instance) {
      // RalteVioHelper is set before the presenter, and each injection builds a new helper over
      // the shared device info and PrefsHelper.
      VideoFragment_MembersInjector.injectRalteVioHelper(instance, ralteVioHelper());
      VideoFragment_MembersInjector.injectPresenter(instance, videoPresenter());
      return instance;
    }

    private RalteVioHelper ralteVioHelper() {
      return new RalteVioHelper(provideDeviceInfoRepositoryProvider.get(), prefsHelperProvider.get());
    }

    private VideoPresenter videoPresenter() {
      // VideoPresenter takes ten dependencies. Three of them are new use cases (track, siren
      // config, TNS) over the same memoized track repository, and the rest are shared singletons
      // plus a new ProgressManager and VideoFlowCoordinator.
      return new VideoPresenter(trackUseCase(), getSirenConfigV2UseCase(), progressManager(), analyticsManagerProvider.get(), provideHorusProvider.get(), provideUserRepositoryProvider.get(), tnsUseCase(), prefsHelperProvider.get(), videoFlowCoordinator(), billingClientImplProvider.get());
    }

    private TrackUseCase trackUseCase() {
      return new TrackUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideTrackRepositoryProvider.get());
    }

    private GetSirenConfigV2UseCase getSirenConfigV2UseCase() {
      return new GetSirenConfigV2UseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideTrackRepositoryProvider.get());
    }

    private ProgressManager progressManager() {
      // Gets the shared SessionManager directly, but the user repository only as a Lazy. The
      // repository is fetched on the Lazy's first get() and reused afterwards.
      return new ProgressManager(sessionManagerProvider.get(), DoubleCheck.lazy((Provider) provideUserRepositoryProvider));
    }

    private TnsUseCase tnsUseCase() {
      return new TnsUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideTrackRepositoryProvider.get());
    }

    private VideoFlowCoordinator videoFlowCoordinator() {
      // Like the project flow, this builds its own PurchaseFlowCoordinator and a separate
      // AuthFlowCoordinator.
      return new VideoFlowCoordinator(purchaseFlowCoordinator(), authFlowCoordinator());
    }

    private SpecProjectContainerFragment injectSpecProjectContainerFragment(
        SpecProjectContainerFragment instance) {
      SpecProjectContainerFragment_MembersInjector.injectPresenter(instance, specProjectContainerPresenter());
      return instance;
    }

    private SpecProjectContainerPresenter specProjectContainerPresenter() {
      // Built with its constructor, with the shared data helper and new special-project and trivia
      // use cases.
      return new SpecProjectContainerPresenter(specProjectDataHelperProvider.get(), specialProjectUseCase(), triviaUseCase());
    }

    private SpecProjectLentaFragment injectSpecProjectLentaFragment(
        SpecProjectLentaFragment instance) {
      SpecProjectLentaFragment_MembersInjector.injectMainPresenter(instance, specProjectLentaPresenter());
      return instance;
    }

    private SpecProjectLentaPresenter specProjectLentaPresenter() {
      // The spec project lenta presenter combines a new MyFeedWidgetUseCase, the shared
      // FavoriteProjectsManager and a new SpecProjectLentaFlowCoordinator.
      return ApplicationModule_ProvideSpecProjectLentaPresenterFactory.provideSpecProjectLentaPresenter(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), myFeedWidgetUseCase(), favoriteProjectsManagerProvider.get(), specProjectLentaFlowCoordinator());
    }

    private MyFeedWidgetUseCase myFeedWidgetUseCase() {
      return new MyFeedWidgetUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideLentaRepositoryProvider.get());
    }

    private SpecProjectLentaFlowCoordinator specProjectLentaFlowCoordinator() {
      return new SpecProjectLentaFlowCoordinator(mainNavigatorProvider.get(), rootNavigatorProvider.get());
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectMainPresenter(instance, searchPresenter());
      return instance;
    }

    private SearchPresenter searchPresenter() {
      // The search presenter gets four new use cases. Reading and adding recent searches go
      // through the one memoized RecentSearchRepository, and popular projects come from the lenta
      // repository.
      return ApplicationModule_ProvideSearchPresenter2Factory.provideSearchPresenter2(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), searchProjectsUseCase(), popularProjectsUseCase(), getRecentSearchUseCase(), addToRecentSearchUseCase(), projectFlowCoordinator());
    }

    private SearchProjectsUseCase searchProjectsUseCase() {
      return new SearchProjectsUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideSearchRepositoryProvider.get());
    }

    private PopularProjectsUseCase popularProjectsUseCase() {
      return new PopularProjectsUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideLentaRepositoryProvider.get());
    }

    private GetRecentSearchUseCase getRecentSearchUseCase() {
      return new GetRecentSearchUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideRecentSearchRepositoryProvider.get());
    }

    private AddToRecentSearchUseCase addToRecentSearchUseCase() {
      return new AddToRecentSearchUseCase(provideThreadExecutorProvider.get(), providePostExecutionThreadProvider.get(), provideRecentSearchRepositoryProvider.get());
    }

    private AllSeriesBottomFragment injectAllSeriesBottomFragment(
        AllSeriesBottomFragment instance) {
      AllSeriesBottomFragment_MembersInjector.injectPresenter(instance, allSeriesBottomPresenter());
      return instance;
    }

    private AllSeriesBottomPresenter allSeriesBottomPresenter() {
      // Gets a fresh SeasonTracksManager, independent of the one held by the serial presenter.
      return new AllSeriesBottomPresenter(seasonTracksManager());
    }

    private PaywallContainerFragment injectPaywallContainerFragment(
        PaywallContainerFragment instance) {
      // Only the shared ViewModelFactory is set. The map behind it holds only
      // PaywallContainerViewModel.
      PaywallContainerFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private LentaContainerFragment injectLentaContainerFragment(LentaContainerFragment instance) {
      LentaContainerFragment_MembersInjector.injectMainPresenter(instance, lentaContainerPresenter());
      return instance;
    }

    private LentaContainerPresenter lentaContainerPresenter() {
      // The container presenter shares LentaManager with the all and favorite presenters, so lenta
      // state lives in one place.
      return ApplicationModule_ProvideLentaContainerPresenterFactory.provideLentaContainerPresenter(applicationComponentImpl.applicationModule, lentaManagerProvider.get(), analyticsManagerProvider.get(), lentaFlowCoordinator());
    }

    private LentaFavoriteFragment injectLentaFavoriteFragment(LentaFavoriteFragment instance) {
      LentaBaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
      LentaFavoriteFragment_MembersInjector.injectMainPresenter(instance, lentaFavoritePresenter());
      return instance;
    }

    private LentaFavoritePresenter lentaFavoritePresenter() {
      return ApplicationModule_ProvideLentaFavoritePresenterFactory.provideLentaFavoritePresenter(applicationComponentImpl.applicationModule, analyticsManagerProvider.get(), lentaManagerProvider.get(), lentaFlowCoordinator());
    }

    private DevMenuBottomDialogFragment injectDevMenuBottomDialogFragment(
        DevMenuBottomDialogFragment instance) {
      // Receives the same PrefsHelper and UserRepository instances as the rest of the graph, so
      // changes made through them are seen by every other holder.
      DevMenuBottomDialogFragment_MembersInjector.injectPrefsHelper(instance, prefsHelperProvider.get());
      DevMenuBottomDialogFragment_MembersInjector.injectUserProfileRepository2(instance, provideUserRepositoryProvider.get());
      return instance;
    }

    @Override
    public UserRepository getUserRepository() {
      // Same memoized object that the session API, analytics handler, billing client and
      // presenters receive.
      return provideUserRepositoryProvider.get();
    }

    @Override
    public AppMinVersionRepository getAppMinVersionRepository() {
      return provideAppMinVersionRepositoryProvider.get();
    }

    @Override
    public AppSettingsRepository getAppSettingsRepository() {
      return provideAppSettingsRepositoryProvider.get();
    }

    @Override
    public AnalyticsManager getAnalyticsManager() {
      return analyticsManagerProvider.get();
    }

    @Override
    public DeeplinkHelper getDeeplinkHelper() {
      return deeplinkHelperProvider.get();
    }

    @Override
    public RootNavigator getRootNavigator() {
      return rootNavigatorProvider.get();
    }

    @Override
    public RootFlowCoordinator getRootFlowCoordinator() {
      return rootFlowCoordinatorProvider.get();
    }

    @Override
    public BillingClientImpl getBillingClient() {
      // Returns the concrete BillingClientImpl rather than an interface, the same memoized
      // instance that the paywall view models use.
      return billingClientImplProvider.get();
    }

    @Override
    public MainNavigator getMainNavigator() {
      return mainNavigatorProvider.get();
    }

    @Override
    public Context getContext() {
      return provideAppContextProvider.get();
    }

    @Override
    public UserSubscriptionRepository getUserSubscriptionRepository() {
      return provideUserSubscriptionRepositoryProvider.get();
    }

    @Override
    public Horus getHorus() {
      return provideHorusProvider.get();
    }

    @Override
    public PaywallBaseViewModel.Factory paywallBaseViewModelFactory() {
      // Returns the factory built at the end of initialize2. Paywall base view models are created
      // through it from the four providers it wraps.
      return factoryProvider.get();
    }
  }
}
