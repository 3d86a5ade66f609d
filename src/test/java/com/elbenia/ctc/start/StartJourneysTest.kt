/*
 * Drives MainActivity under Robolectric through AppRun, from launch to the screens a user reaches.
 * The server is touched once per class before any test. main marks onboarding as shown and
 * launches and settles the activity, and tab selects a bottom-navigation item, settles, and
 * returns the visible texts. The tests cover the guide, the feed, each tab, the dev menu's
 * environment switch, the forced update and a deep link.
 */
package com.elbenia.ctc.start

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsHandler
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.data.api.ApiEnvironment
import com.elbenia.ctc.di.modules.AnalyticsHandlerType
import com.elbenia.ctc.app.R
import com.elbenia.ctc.view.guide.GuideFragment
import com.elbenia.ctc.view.main.MainActivity
import com.elbenia.ctc.view.main.dialog.AppUpdateDialogFragment
import com.elbenia.ctc.view.main.fragments.main.NewMainFragment
import com.elbenia.ctc.view.main.fragments.tv.TvFragment
import com.elbenia.ctc.view.main.fragments.tv.TvPresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The program from its start, as its user meets it, with the stand-in behind the setting.
 */
@RunWith(RobolectricTestRunner::class)
class StartJourneysTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Reading AppRun.server here makes whatever its first access does happen before any
            // test launches the app.
            AppRun.server
        }
    }

    private fun main(intent: Intent = AppRun.launcherIntent()): ActivityController<MainActivity> {
        // Without this flag a launch shows GuideFragment instead of the main screen, as the first
        // test shows.
        AppRun.app.appComponent.getPrefsHelper().onboardingShown = true
        return AppRun.launch(intent).also { AppRun.settle() }
    }

    /**
     * Selecting the item triggers navigation, and settle lets it finish before the texts are read.
     */
    private fun ActivityController<MainActivity>.tab(id: Int): List<String> {
        get().findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = id
        AppRun.settle()
        return AppRun.texts(this)
    }

    /**
     * Returns the fragment currently held in the main container.
     */
    private fun ActivityController<MainActivity>.shown() =
        get().supportFragmentManager.findFragmentById(R.id.main_fragment_container)

    @Test
    fun theFirstLaunchShowsTheGuideAndClosingItShowsTheMainScreenFromThenOn() {
        // Launched without main(), so the onboarding flag stays as it is and the guide appears.
        val first = AppRun.launch()
        assertTrue(first.shown() is GuideFragment)
        assertTrue(AppRun.texts(first).contains("Смотрите любимые шоу и сериалы"))
        first.get().findViewById<View>(R.id.close_button).performClick()
        AppRun.settle()
        assertTrue(first.shown() is NewMainFragment)
        assertTrue(AppRun.app.appComponent.getPrefsHelper().onboardingShown)

        // The second launch reads the flag that closing the guide saved.
        assertTrue(AppRun.launch().shown() is NewMainFragment)
    }

    @Test
    fun theFeedShowsItsPostsAndAskedForFavourites() {
        val texts = AppRun.texts(main())
        assertTrue(texts.containsAll(listOf("Все", "Избранное", "Кухонные будни")))
    }

    @Test
    fun theTvTabShowsTheLiveScheduleAndTheProgramme() {
        val app = main()
        val live = app.tab(R.id.action_tv)
        assertTrue(live.containsAll(listOf("Прямой эфир", "Передачи", "В эфире")))
        // Each tab shown counts once as its screen opened.
        val opened = java.util.Collections.synchronizedList(mutableListOf<Screen>())
        // Searches depth-first through child fragment managers and returns the first TvFragment
        // found.
        fun tvOf(fragments: List<Fragment>): TvFragment? =
            fragments.filterIsInstance<TvFragment>().firstOrNull() ?: fragments.firstNotNullOfOrNull { tvOf(it.childFragmentManager.fragments) }
        // The presenter is replaced by one whose analytics manager has a single handler that only
        // records screens.
        tvOf(app.get().supportFragmentManager.fragments)!!.presenter = TvPresenter(AnalyticsManager(mapOf(
            AnalyticsHandlerType.APPMETRICA to object : AnalyticsHandler {
                override fun onNewEvent(screen: Screen, event: AnalyticsEvent) { opened += screen }
            })))
        AppRun.app.appComponent.getMainNavigator().showTv(1)
        AppRun.settle()
        // Showing the TV screen must report exactly one event, for TV_PROGRAM.
        assertEquals(listOf(Screen.TV_PROGRAM), opened.toList())
        // A schedule time such as 19:30 must be on screen.
        assertTrue(AppRun.texts(app).any { it.matches(Regex("\\d\\d:\\d\\d")) })
    }

    @Test
    fun theSpecialTabShowsTheSpecialProjectsFeed() {
        val texts = main().tab(R.id.tab_special)
        assertTrue(texts.containsAll(listOf("Конкурс поваров", "Кухонные будни")))
    }

    @Test
    fun theCatalogShowsNewVideosAndProjectsByCategory() {
        val texts = main().tab(R.id.action_catalog)
        assertTrue(texts.containsAll(listOf("Новые видео", "Проекты", "Сериалы", "Утреннее шоу")))
    }

    @Test
    fun theMenuOffersLoginAndTheSubscriptionToAnAnonymousUser() {
        val texts = main().tab(R.id.action_menu)
        assertTrue(texts.containsAll(listOf("Войти или зарегистрироваться", "Оформить подписку", "Версия 7.1.2")))
    }

    @Test
    fun eightTapsOnTheVersionOpenTheDevMenuWhereAnotherEnvironmentEndsTheSession() {
        val users = AppRun.app.appComponent.getUserRepository()
        val app = main()
        // A logged-in user is needed so that the environment switch has a session to end.
        runBlocking { users.loginEmail("demo@media-app.example", "demo-password") }
        app.tab(R.id.action_menu)
        // Eight clicks on the version label open the dev menu dialog.
        repeat(8) { app.get().findViewById<View>(R.id.version_name_tv).performClick() }
        AppRun.settle()
        val devMenu = ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.api_env_radio_group)
        devMenu.check(R.id.prod_demo_radio_button)
        // Waits until the environment change has cleared the user data.
        AppRun.idle { users.getUserData() == null }
        assertEquals(ApiEnvironment.PROD_DEMO, AppRun.app.appComponent.getPrefsHelper().apiEnvironment)
    }

    @Test
    fun tooOldAVersionShowsTheUpdateDialogInsteadOfGoingOn() {
        val minVersion = AppRun.server.store.site.minVersion
        // The menu shows version 7.1.2, and 7.10.0 is newer because its second component, 10, is
        // above 1.
        minVersion.addProperty("version", "7.10.0")
        try {
            val app = main()
            val dialog = app.get().supportFragmentManager.findFragmentByTag("appUpdateDialog")
            assertTrue(dialog is AppUpdateDialogFragment)
            // The dialog cannot be dismissed, so the user cannot go past it.
            assertFalse((dialog as AppUpdateDialogFragment).isCancelable)
            assertEquals(View.VISIBLE, app.get().findViewById<View>(R.id.splash_frame).visibility)
        } finally {
            // Restoring 7.0.0 in finally keeps later tests from being blocked by the update
            // dialog.
            minVersion.addProperty("version", "7.0.0")
        }
        // With the lower minimum version the splash is hidden again.
        assertEquals(View.GONE, main().get().findViewById<View>(R.id.splash_frame).visibility)
    }

    @Test
    fun aLinkOpensItsScreen() {
        val app = main(Intent(Intent.ACTION_VIEW, Uri.parse("ctc://catalog")))
        assertEquals(R.id.action_catalog, app.get().findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId)
        assertTrue(AppRun.texts(app).contains("Новые видео"))
    }
}
