/*
 * Dagger module binding the app's threading, storage, repositories, navigation and screen
 * presenters. Singleton bindings map each domain interface to its data-layer class, which the
 * component supplies, so one instance is shared within the component; the presenter bindings are
 * unscoped and give each presenter bound method references on its flow coordinator instead of the
 * coordinator itself. The Application is exposed as Context, which opens SharedPreferences and
 * builds the device-info repository, and SharedPreferences in turn backs the token repository.
 * Presenters pull use cases, managers and analytics from the same graph, so a missing or
 * duplicated binding for any of them fails the whole component.
 */
package com.elbenia.ctc.di.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.FavoriteProjectsManager
import com.elbenia.ctc.LentaManager
import com.elbenia.ctc.UIThread
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.executors.JobExecutor
import com.elbenia.ctc.data.repository.AppMinVersionRepositoryImpl
import com.elbenia.ctc.data.repository.AppSettingsRepositoryImpl
import com.elbenia.ctc.data.repository.ContinueProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.DeviceInfoRepositoryImpl
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.LentaRepositoryImpl
import com.elbenia.ctc.data.repository.PagesRepositoryImpl
import com.elbenia.ctc.data.repository.ProjectRepositoryImpl
import com.elbenia.ctc.data.repository.RecentSearchRepositoryImpl
import com.elbenia.ctc.data.repository.SearchRepositoryImpl
import com.elbenia.ctc.data.repository.SpecialProjectRepositoryImpl
import com.elbenia.ctc.data.repository.SubscriptionRepositoryImpl2
import com.elbenia.ctc.data.repository.SubscriptionRepositoryImpl3
import com.elbenia.ctc.data.repository.TokenRepositoryImpl
import com.elbenia.ctc.data.repository.TrackRepositoryImpl
import com.elbenia.ctc.data.repository.TracksProgressRepositoryImpl
import com.elbenia.ctc.data.repository.TriviaRepositoryImpl
import com.elbenia.ctc.data.repository.TvProgramsImplRepository
import com.elbenia.ctc.data.repository.UserRepository2Impl
import com.elbenia.ctc.data.repository.UserRepositoryImpl
import com.elbenia.ctc.data.repository.UserSubscriptionRepositoryImpl
import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.interactor.AddToRecentSearchUseCase
import com.elbenia.ctc.domain.interactor.CatalogPageUseCase
import com.elbenia.ctc.domain.interactor.GetRecentSearchUseCase
import com.elbenia.ctc.domain.interactor.LivePageUseCase
import com.elbenia.ctc.domain.interactor.MyFeedWidgetUseCase
import com.elbenia.ctc.domain.interactor.PopularProjectsUseCase
import com.elbenia.ctc.domain.interactor.SearchProjectsUseCase
import com.elbenia.ctc.domain.interactor.SpecialProjectUseCase
import com.elbenia.ctc.domain.interactor.TriviaUseCase
import com.elbenia.ctc.domain.interactor.TvProgramsUseCase
import com.elbenia.ctc.domain.interactor.UpdateScheduleProgressUseCase
import com.elbenia.ctc.domain.repository.AppMinVersionRepository
import com.elbenia.ctc.domain.repository.AppSettingsRepository
import com.elbenia.ctc.domain.repository.ContinueProjectsRepository
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository
import com.elbenia.ctc.domain.repository.LentaRepository
import com.elbenia.ctc.domain.repository.PagesRepository
import com.elbenia.ctc.domain.repository.ProjectRepository
import com.elbenia.ctc.domain.repository.RecentSearchRepository
import com.elbenia.ctc.domain.repository.SearchRepository
import com.elbenia.ctc.domain.repository.SpecialProjectRepository
import com.elbenia.ctc.domain.repository.SubscriptionRepository2
import com.elbenia.ctc.domain.repository.TokenRepository
import com.elbenia.ctc.domain.repository.TrackRepository
import com.elbenia.ctc.domain.repository.TracksProgressRepository
import com.elbenia.ctc.domain.repository.TriviaRepository
import com.elbenia.ctc.domain.repository.TvProgramsRepository
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.domain.repository.UserRepository2
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository
import com.elbenia.ctc.navigation.AuthFlowCoordinator
import com.elbenia.ctc.navigation.CatalogFlowCoordinator
import com.elbenia.ctc.navigation.LentaFlowCoordinator
import com.elbenia.ctc.navigation.MainFlowCoordinator
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.navigation.ProjectFlowCoordinator
import com.elbenia.ctc.navigation.PurchaseFlow
import com.elbenia.ctc.navigation.PurchaseFlowCoordinator
import com.elbenia.ctc.navigation.RootFlowCoordinator
import com.elbenia.ctc.navigation.RootNavigator
import com.elbenia.ctc.navigation.SpecProjectLentaFlowCoordinator
import com.elbenia.ctc.navigation.TvFlowCoordinator
import com.elbenia.ctc.view.guide.GuidePresenter
import com.elbenia.ctc.view.main.fragments.catalog.CatalogPresenter
import com.elbenia.ctc.view.main.fragments.catalog.CatalogPresenter2
import com.elbenia.ctc.view.main.fragments.live.LivePresenter
import com.elbenia.ctc.view.main.fragments.live.LivePresenter2
import com.elbenia.ctc.view.main.fragments.main.LentaAllPresenter
import com.elbenia.ctc.view.main.fragments.main.LentaContainerPresenter
import com.elbenia.ctc.view.main.fragments.main.LentaFavoritePresenter
import com.elbenia.ctc.view.main.fragments.main.NewMainPresenter
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmPresenter
import com.elbenia.ctc.view.project.projectserial.ProjectSerialPresenter
import com.elbenia.ctc.view.project.projectserial.SeasonTracksManager
import com.elbenia.ctc.view.search.SearchPresenter
import com.elbenia.ctc.view.specproject.SpecProjectDataHelper
import com.elbenia.ctc.view.specproject.SpecProjectLentaPresenter
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.lorveren.horus.Environment
import ru.lorveren.horus.Horus

/**
 * The application's infrastructure, repositories and navigation; each presenter gets its
 * navigation from the flow coordinator of its screen.
 */
@Module
class ApplicationModule {

    /**
     * Binds the ThreadExecutor interface to JobExecutor; under singleton scope every consumer of
     * the interface gets the same JobExecutor instance.
     */
    @Provides
    @Singleton
    fun provideThreadExecutor(jobExecutor: JobExecutor): ThreadExecutor = jobExecutor

    /**
     * Binds PostExecutionThread to UIThread, again one shared instance for everything that asks
     * for the interface.
     */
    @Provides
    @Singleton
    fun providePostExecutionThread(uiThread: UIThread): PostExecutionThread = uiThread

    /**
     * Exposes the Application as plain Context, so any binding here that asks for Context gets the
     * application-wide object rather than an Activity.
     */
    @Provides
    @Singleton
    fun provideAppContext(application: Application): Context = application

    /**
     * Singleton, so the preferences handle is opened once and reused; the file name comes from
     * PREFERENCES, and MODE_PRIVATE limits the file to this app.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * TokenRepositoryImpl is constructed directly over the singleton SharedPreferences instead of
     * being resolved from the graph, so changing its constructor means changing this line.
     */
    @Provides
    @Singleton
    fun provideTokenRepository(preferences: SharedPreferences): TokenRepository = TokenRepositoryImpl(preferences)

    /**
     * Also constructed directly, with the application Context from provideAppContext.
     */
    @Provides
    @Singleton
    fun provideDeviceInfoRepository(context: Context): DeviceInfoRepository = DeviceInfoRepositoryImpl(context)

    /**
     * Horus is built before the component hands out a context, so it takes the application's.
     */
    @Provides
    @Singleton
    fun provideHorus(): Horus = Horus(CtcApplication.instance, Environment(ServerAddress.route(HORUS_URL)))

    /**
     * This binding and the singleton ones below only narrow a data-layer class to its domain
     * interface; the class itself is supplied by the component, so swapping an implementation
     * means changing only the parameter type.
     */
    @Provides
    @Singleton
    fun provideUserRepository(impl: UserRepositoryImpl): UserRepository = impl

    /**
     * Scoped as singleton, so every presenter and use case that asks for
     * UserSubscriptionRepository shares one UserSubscriptionRepositoryImpl.
     */
    @Provides
    @Singleton
    fun provideUserSubscriptionRepository(impl: UserSubscriptionRepositoryImpl): UserSubscriptionRepository = impl

    @Provides
    @Singleton
    fun provideAppSettingsRepository(impl: AppSettingsRepositoryImpl): AppSettingsRepository = impl

    @Provides
    @Singleton
    fun provideAppMinVersionRepository(impl: AppMinVersionRepositoryImpl): AppMinVersionRepository = impl

    @Provides
    @Singleton
    fun provideLentaRepository(impl: LentaRepositoryImpl): LentaRepository = impl

    @Provides
    @Singleton
    fun providePagesRepository(impl: PagesRepositoryImpl): PagesRepository = impl

    @Provides
    @Singleton
    fun provideProjectRepository(impl: ProjectRepositoryImpl): ProjectRepository = impl

    /**
     * Same pattern as its neighbours, with TvProgramsImplRepository as the class behind
     * TvProgramsRepository.
     */
    @Provides
    @Singleton
    fun provideTvProgramsRepository(repository: TvProgramsImplRepository): TvProgramsRepository = repository

    @Provides
    @Singleton
    fun provideTrackRepository(impl: TrackRepositoryImpl): TrackRepository = impl

    @Provides
    @Singleton
    fun provideSearchRepository(impl: SearchRepositoryImpl): SearchRepository = impl

    @Provides
    @Singleton
    fun provideRecentSearchRepository(impl: RecentSearchRepositoryImpl): RecentSearchRepository = impl

    @Provides
    @Singleton
    fun provideSpecialProjectRepository(impl: SpecialProjectRepositoryImpl): SpecialProjectRepository = impl

    @Provides
    @Singleton
    fun provideTriviaRepository(impl: TriviaRepositoryImpl): TriviaRepository = impl

    @Provides
    @Singleton
    fun provideFavoriteProjectsRepository(impl: FavoriteProjectsRepositoryImpl): FavoriteProjectsRepository = impl

    @Provides
    @Singleton
    fun provideContinueProjectsRepository(impl: ContinueProjectsRepositoryImpl): ContinueProjectsRepository = impl

    /**
     * Last of the singleton repository bindings; any repository interface requested without a
     * binding here or elsewhere in the graph fails the component.
     */
    @Provides
    @Singleton
    fun provideTracksProgressRepository(impl: TracksProgressRepositoryImpl): TracksProgressRepository = impl

    // The older layer's bindings, for its factories.
    fun provideLentaRepository2(impl: LentaRepositoryImpl): LentaRepository = impl

    fun provideProjectRepository2(impl: ProjectRepositoryImpl): ProjectRepository = impl

    fun provideRecentSearchRepository2(impl: RecentSearchRepositoryImpl): RecentSearchRepository = impl

    fun provideSpecialProjectRepository2(impl: SpecialProjectRepositoryImpl): SpecialProjectRepository = impl

    fun provideTrackRepository2(impl: TrackRepositoryImpl): TrackRepository = impl

    fun provideTvProgramsRepository2(repository: TvProgramsImplRepository): TvProgramsRepository = repository

    fun provideSubscriptionRepository2(impl: SubscriptionRepositoryImpl2): SubscriptionRepository2 = impl

    fun provideSubscriptionRepository3(impl: SubscriptionRepositoryImpl3): UserSubscriptionRepository = impl

    fun provideUserRepository2(impl: UserRepository2Impl): UserRepository2 = impl

    /**
     * Built by hand from the two navigators and kept singleton, so the callbacks handed to every
     * NewMainPresenter reach one shared coordinator; the return type is inferred as
     * MainFlowCoordinator, which is the type other bindings must request.
     */
    @Provides
    @Singleton
    fun provideMainFlowCoordinator(rootNavigator: RootNavigator, mainNavigator: MainNavigator) =
        MainFlowCoordinator(rootNavigator, mainNavigator)

    /**
     * Exposes PurchaseFlowCoordinator under the PurchaseFlow interface; singleton, so callers of
     * the interface share that coordinator.
     */
    @Provides
    @Singleton
    fun providePurchaseFlow(coordinator: PurchaseFlowCoordinator): PurchaseFlow = coordinator

    /**
     * Unscoped, so each injection gets a new GuidePresenter. It receives only
     * rootFlowCoordinator::onGuideClosed, bound to that coordinator now, so it can report the
     * guide closing without depending on RootFlowCoordinator; changing that method's signature
     * breaks this line at compile time.
     */
    @Provides
    fun provideGuidePresenter(analyticsManager: AnalyticsManager, rootFlowCoordinator: RootFlowCoordinator) =
        GuidePresenter(analyticsManager, rootFlowCoordinator::onGuideClosed)

    /**
     * The arguments are passed in a different order from the parameter list: the presenter takes
     * the trivia use case before SpecProjectDataHelper. The two bound references send a
     * bottom-navigation click and a reselect to the shared MainFlowCoordinator.
     */
    @Provides
    fun provideNewMainPresenter(
        spuc: SpecialProjectUseCase,
        spdh: SpecProjectDataHelper,
        tuc: TriviaUseCase,
        mfc: MainFlowCoordinator
    ) = NewMainPresenter(spuc, tuc, spdh, mfc::onBottomNavItemClicked, mfc::onNavItemReselected)

    /**
     * Three separate callbacks from one LentaFlowCoordinator, for project, track and search
     * clicks; the presenter calls them as functions and never sees the coordinator.
     */
    @Provides
    fun provideLentaContainerPresenter(
        lentaManager: LentaManager,
        analyticsManager: AnalyticsManager,
        lentaFlowCoordinator: LentaFlowCoordinator
    ) = LentaContainerPresenter(
        lentaManager,
        analyticsManager,
        lentaFlowCoordinator::onProjectClicked,
        lentaFlowCoordinator::onTrackClicked,
        lentaFlowCoordinator::onSearchClicked
    )

    /**
     * Takes analytics first and lentaManager second, the reverse of the container presenter's
     * order, with content-item and project clicks both routed to LentaFlowCoordinator.
     */
    @Provides
    fun provideLentaAllPresenter(
        analyticsManager: AnalyticsManager,
        lentaManager: LentaManager,
        lentaFlowCoordinator: LentaFlowCoordinator
    ) = LentaAllPresenter(
        analyticsManager,
        lentaManager,
        lentaFlowCoordinator::onContentItemClicked,
        lentaFlowCoordinator::onProjectClicked
    )

    /**
     * Wired identically to LentaAllPresenter, so both tabs send content-item and project clicks to
     * the same coordinator methods.
     */
    @Provides
    fun provideLentaFavoritePresenter(
        analyticsManager: AnalyticsManager,
        lentaManager: LentaManager,
        lentaFlowCoordinator: LentaFlowCoordinator
    ) = LentaFavoritePresenter(
        analyticsManager,
        lentaManager,
        lentaFlowCoordinator::onContentItemClicked,
        lentaFlowCoordinator::onProjectClicked
    )

    /**
     * Mirrors the lenta container wiring, taking project, track and search callbacks from
     * CatalogFlowCoordinator instead.
     */
    @Provides
    fun provideCatalogPresenter(
        analyticsManager: AnalyticsManager,
        cpuc: CatalogPageUseCase,
        catalogFlowCoordinator: CatalogFlowCoordinator
    ) = CatalogPresenter(
        analyticsManager,
        cpuc,
        catalogFlowCoordinator::onProjectClicked,
        catalogFlowCoordinator::onTrackClicked,
        catalogFlowCoordinator::onSearchClicked
    )

    fun provideCatalogPresenter2(
        analyticsManager: AnalyticsManager,
        useCase: CatalogPageUseCase,
        catalogFlowCoordinator: CatalogFlowCoordinator
    ) = CatalogPresenter2(
        analyticsManager,
        useCase,
        catalogFlowCoordinator::onProjectClicked,
        catalogFlowCoordinator::onTrackClicked,
        catalogFlowCoordinator::onSearchClicked
    )

    /**
     * AnalyticsManager comes last in LivePresenter's constructor; project and track clicks both go
     * to TvFlowCoordinator, the same targets as the TV program day screen.
     */
    @Provides
    fun provideLivePresenter(
        lpuc: LivePageUseCase,
        uspuc: UpdateScheduleProgressUseCase,
        tfc: TvFlowCoordinator,
        am: AnalyticsManager
    ) = LivePresenter(lpuc, uspuc, tfc::onProjectClicked, tfc::onTrackClicked, am)

    fun provideLivePresenter2(
        livePageUseCase: LivePageUseCase,
        updateScheduleProgressUseCase: UpdateScheduleProgressUseCase,
        tvFlowCoordinator: TvFlowCoordinator
    ) = LivePresenter2(livePageUseCase, updateScheduleProgressUseCase, tvFlowCoordinator::onProjectClicked, tvFlowCoordinator::onTrackClicked)

    /**
     * Shares the TvFlowCoordinator click targets with LivePresenter and also gets the
     * schedule-progress use case; each injection still gets its own presenter.
     */
    @Provides
    fun provideTvProgramDayPresenter(
        analyticsManager: AnalyticsManager,
        tvProgramsUseCase: TvProgramsUseCase,
        updateScheduleProgressUseCase: UpdateScheduleProgressUseCase,
        tvFlowCoordinator: TvFlowCoordinator
    ) = TvProgramDayPresenter(
        analyticsManager,
        tvProgramsUseCase,
        updateScheduleProgressUseCase,
        tvFlowCoordinator::onProjectClicked,
        tvFlowCoordinator::onTrackClicked
    )

    /**
     * The serial screen gets callbacks from two coordinators: project and buy-subscription clicks
     * go to ProjectFlowCoordinator, while the sign-in prompt goes to
     * AuthFlowCoordinator::showAuth. BillingClientImpl is requested as the concrete class, not
     * through an interface.
     */
    @Provides
    fun provideProjectSerialPresenter(
        fpm: FavoriteProjectsManager,
        ur: UserRepository,
        stm: SeasonTracksManager,
        bci: BillingClientImpl,
        am: AnalyticsManager,
        pfc: ProjectFlowCoordinator,
        afc: AuthFlowCoordinator
    ) = ProjectSerialPresenter(fpm, ur, stm, bci, am, pfc::onProjectClicked, afc::showAuth, pfc::onBuySubClicked)

    /**
     * Same wiring as the serial presenter without SeasonTracksManager, so film and serial screens
     * route project, sign-in and subscription clicks to the same methods.
     */
    @Provides
    fun provideProjectFilmPresenter(
        fpm: FavoriteProjectsManager,
        ur: UserRepository,
        bci: BillingClientImpl,
        am: AnalyticsManager,
        pfc: ProjectFlowCoordinator,
        afc: AuthFlowCoordinator
    ) = ProjectFilmPresenter(fpm, ur, bci, am, pfc::onProjectClicked, afc::showAuth, pfc::onBuySubClicked)

    /**
     * Provides SearchPresenter; picking a result goes to ProjectFlowCoordinator::onProjectClicked,
     * the same target the project screens use, while the recent-search use cases read and add to
     * the search history.
     */
    @Provides
    fun provideSearchPresenter2(
        am: AnalyticsManager,
        spuc: SearchProjectsUseCase,
        ppuc: PopularProjectsUseCase,
        grsuc: GetRecentSearchUseCase,
        atrsuc: AddToRecentSearchUseCase,
        pfc: ProjectFlowCoordinator
    ) = SearchPresenter(am, spuc, ppuc, grsuc, atrsuc, pfc::onProjectClicked)

    /**
     * Project and content-item clicks go to SpecProjectLentaFlowCoordinator;
     * FavoriteProjectsManager is also requested by the project presenters above.
     */
    @Provides
    fun provideSpecProjectLentaPresenter(
        am: AnalyticsManager,
        mfwuc: MyFeedWidgetUseCase,
        fpm: FavoriteProjectsManager,
        splfc: SpecProjectLentaFlowCoordinator
    ) = SpecProjectLentaPresenter(am, mfwuc, fpm, splfc::onProjectClicked, splfc::onContentItemClicked)

    /**
     * Used only by the two singleton bindings above: the preferences file name and the Horus route
     * passed through ServerAddress.route.
     */
    companion object {
        private const val PREFERENCES = "ctc_preferences"
        private const val HORUS_URL = "https://horus.media-app.example/prod"
    }
}
