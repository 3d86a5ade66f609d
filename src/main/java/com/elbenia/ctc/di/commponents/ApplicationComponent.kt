/*
 * Declares the application-wide Dagger graph, built from ApplicationModule, ApiModule and
 * NetworkModule, with the Application passed in at creation. Its inject methods fill the @Inject
 * members of the feed, catalog, TV, project, player, search and paywall screens. Its provision
 * methods export selected bindings. ApiVideomoreComponent lists this component as a dependency and
 * sees only what those methods export, so the activity graph can be built only after this one
 * exists.
 */
package com.elbenia.ctc.di.commponents

import android.app.Application
import android.content.Context
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.di.modules.ApiModule
import com.elbenia.ctc.data.di.modules.NetworkModule
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.di.modules.ApplicationModule
import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.AppMinVersionRepository
import com.elbenia.ctc.domain.repository.AppSettingsRepository
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.domain.repository.UserSubscriptionRepository
import com.elbenia.ctc.navigation.DeeplinkHelper
import com.elbenia.ctc.navigation.MainNavigator
import com.elbenia.ctc.navigation.RootFlowCoordinator
import com.elbenia.ctc.navigation.RootNavigator
import com.elbenia.ctc.view.guide.GuideFragment
import com.elbenia.ctc.view.main.fragments.catalog.CatalogFragment
import com.elbenia.ctc.view.main.fragments.live.LiveFragment
import com.elbenia.ctc.view.main.fragments.main.LentaAllFragment
import com.elbenia.ctc.view.main.fragments.main.LentaContainerFragment
import com.elbenia.ctc.view.main.fragments.main.LentaFavoriteFragment
import com.elbenia.ctc.view.main.fragments.main.NewMainFragment
import com.elbenia.ctc.view.main.fragments.menu.DevMenuBottomDialogFragment
import com.elbenia.ctc.view.main.fragments.tv.TvFragment
import com.elbenia.ctc.view.payment.PaywallBaseFragment
import com.elbenia.ctc.view.payment.PaywallBaseViewModel
import com.elbenia.ctc.view.payment.PaywallContainerFragment
import com.elbenia.ctc.view.payment.PaywallPayedFragment
import com.elbenia.ctc.view.payment.PaywallTrialFragment
import com.elbenia.ctc.view.player.fragment.VideoFragment
import com.elbenia.ctc.view.project.ProjectContainerFragment
import com.elbenia.ctc.view.project.SeasonTracksFragment
import com.elbenia.ctc.view.project.projectfilm.ProjectFilmFragment
import com.elbenia.ctc.view.project.projectserial.AllSeriesBottomFragment
import com.elbenia.ctc.view.project.projectserial.ProjectSerialFragment
import com.elbenia.ctc.view.search.SearchFragment
import com.elbenia.ctc.view.specproject.SpecProjectContainerFragment
import com.elbenia.ctc.view.specproject.SpecProjectLentaFragment
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramDayFragment
import com.elbenia.ctc.view.tvPrograms.tvfragment.TvProgramFragment
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import ru.lorveren.horus.Horus

/**
 * The application's graph: it injects the screens of the main screen's tabs and hands the
 * activity component what the activity's screens need.
 */
@Singleton
@Component(modules = [ApplicationModule::class, ApiModule::class, NetworkModule::class])
interface ApplicationComponent {

    /**
     * The generated component is created only through this factory, so the Application has to be
     * at hand when the graph is built.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): ApplicationComponent
    }

    fun inject(newMainFragment: NewMainFragment)
    fun inject(guideFragment: GuideFragment)
    fun inject(lentaAllFragment: LentaAllFragment)
    fun inject(catalogFragment: CatalogFragment)
    fun inject(tvFragment: TvFragment)
    fun inject(liveFragment: LiveFragment)
    fun inject(tvProgramFragment: TvProgramFragment)
    fun inject(tvProgramDayFragment: TvProgramDayFragment)
    fun inject(paywallBaseFragment: PaywallBaseFragment)
    fun inject(seasonTracksFragment: SeasonTracksFragment)
    fun inject(projectContainerFragment: ProjectContainerFragment)
    fun inject(projectSerialFragment: ProjectSerialFragment)
    fun inject(projectFilmFragment: ProjectFilmFragment)
    fun inject(videoFragment: VideoFragment)
    fun inject(specProjectContainerFragment: SpecProjectContainerFragment)
    fun inject(specProjectLentaFragment: SpecProjectLentaFragment)
    fun inject(searchFragment: SearchFragment)
    fun inject(allSeriesBottomFragment: AllSeriesBottomFragment)
    fun inject(paywallPayedFragment: PaywallPayedFragment)
    fun inject(paywallTrialFragment: PaywallTrialFragment)
    fun inject(paywallContainerFragment: PaywallContainerFragment)
    fun inject(lentaContainerFragment: LentaContainerFragment)
    fun inject(lentaFavoriteFragment: LentaFavoriteFragment)
    fun inject(devMenuBottomDialogFragment: DevMenuBottomDialogFragment)

    /**
     * The provision methods start here. They are the only bindings of this graph that
     * ApiVideomoreComponent can use. ActivityModule takes the analytics manager, user repository,
     * subscription repository and billing client from them, so deleting one breaks that graph at
     * build time.
     */
    fun getThreadExecutor(): ThreadExecutor
    fun getPostExecutionThread(): PostExecutionThread
    fun getPrefsHelper(): PrefsHelper
    fun getContext(): Context
    fun getUserRepository(): UserRepository
    fun getAppMinVersionRepository(): AppMinVersionRepository
    fun getAppSettingsRepository(): AppSettingsRepository
    fun getUserSubscriptionRepository(): UserSubscriptionRepository
    fun getAnalyticsManager(): AnalyticsManager
    fun getDeeplinkHelper(): DeeplinkHelper
    fun getRootNavigator(): RootNavigator
    fun getRootFlowCoordinator(): RootFlowCoordinator
    fun getMainNavigator(): MainNavigator
    /**
     * This is exported as the concrete BillingClientImpl, the type that ActivityModule's menu
     * presenter asks for.
     */
    fun getBillingClient(): BillingClientImpl
    fun getHorus(): Horus
    fun paywallBaseViewModelFactory(): PaywallBaseViewModel.Factory
}
