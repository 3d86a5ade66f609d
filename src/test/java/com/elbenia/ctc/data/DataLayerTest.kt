/*
 * Runs the data layer's repositories against a StandInServer, with the modules, RPC wrappers,
 * SessionManager and repositories joined by hand. Each App uses the one Robolectric application
 * but its own named SharedPreferences, so two Apps keep separate tokens and profiles while running
 * on one device. Before each test the server starts and its address goes into the ServerAddress
 * property, and the after step clears the property before stopping the server. Each test logs a
 * user in first, by device or by email, because the session calls it makes next go through
 * SessionManager and the stored tokens.
 */
package com.elbenia.ctc.data

import android.content.Context
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.api.SessionManager
import com.elbenia.ctc.data.api.calls.AddFavoriteRpc
import com.elbenia.ctc.data.api.calls.ApiAnonymousService
import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.api.calls.DeleteContinueWatchingRpc
import com.elbenia.ctc.data.api.calls.DeleteFavoriteRpc
import com.elbenia.ctc.data.api.calls.LoginDeviceRpc
import com.elbenia.ctc.data.api.calls.LoginSocialCodeRpc
import com.elbenia.ctc.data.api.calls.LoginSocialTokenRpc
import com.elbenia.ctc.data.api.calls.LogoutRpc
import com.elbenia.ctc.data.api.calls.OffersResource
import com.elbenia.ctc.data.api.calls.PageResource
import com.elbenia.ctc.data.api.calls.PlayerConfigResource
import com.elbenia.ctc.data.api.calls.ProvidersResource
import com.elbenia.ctc.data.api.calls.RefreshTokenRpc
import com.elbenia.ctc.data.api.calls.RegisterDeviceRpc
import com.elbenia.ctc.data.api.calls.ResetPasswordRpc
import com.elbenia.ctc.data.api.calls.SearchResource
import com.elbenia.ctc.data.api.calls.SeasonTracksRpc
import com.elbenia.ctc.data.api.calls.SendReceiptRpc
import com.elbenia.ctc.data.api.calls.SettingsResource
import com.elbenia.ctc.data.api.calls.SimpleRequestService
import com.elbenia.ctc.data.api.calls.SpecialButtonRpc
import com.elbenia.ctc.data.api.calls.TrackProgressInfoRpc
import com.elbenia.ctc.data.api.calls.TvProgramRpc
import com.elbenia.ctc.data.api.calls.WidgetsLentaRpc
import com.elbenia.ctc.data.db.UserProfileStorageImpl
import com.elbenia.ctc.data.di.modules.ApiModule
import com.elbenia.ctc.data.di.modules.NetworkModule
import com.elbenia.ctc.data.repository.AppSettingsRepositoryImpl
import com.elbenia.ctc.data.repository.DeviceInfoRepositoryImpl
import com.elbenia.ctc.data.repository.FavoriteProjectsRepositoryImpl
import com.elbenia.ctc.data.repository.LentaRepositoryImpl
import com.elbenia.ctc.data.repository.PagesRepositoryImpl
import com.elbenia.ctc.data.repository.SearchRepositoryImpl
import com.elbenia.ctc.data.repository.TokenRepositoryImpl
import com.elbenia.ctc.data.repository.UserRepositoryImpl
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import com.elbenia.ctc.domain.models.v2.widgets.TitleCode
import com.elbenia.ctc.standin.StandInServer
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/**
 * The data layer against the stand-in server, its objects joined as the application component
 * joins them. Each [App] is one install of the app on the same device.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val server = StandInServer()

    /**
     * An App holds two request stacks: the anonymous API behind registration, login, provider,
     * refresh, settings and password reset calls, and the session API behind page, lenta,
     * favourite, search and purchase calls.
     */
    private class App(name: String) {
        private val context: Context = RuntimeEnvironment.getApplication()
        private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        private val prefsHelper = PrefsHelper(preferences)
        private val apiModule = ApiModule()
        private val networkModule = NetworkModule()
        private val anonymous = apiModule.provideApiAnonymous(prefsHelper)
        private val apiAnonymousService = ApiAnonymousService(
            RegisterDeviceRpc(anonymous), LoginDeviceRpc(anonymous), LoginSocialTokenRpc(anonymous),
            LoginSocialCodeRpc(anonymous), ProvidersResource(anonymous), RefreshTokenRpc(anonymous), SettingsResource(anonymous),
            ResetPasswordRpc(anonymous)
        )
        // The auth API is shared by SessionManager and UserRepositoryImpl.
        private val authApi = apiModule.provideAuthApi(
            networkModule.provideAuthRetrofit(prefsHelper, networkModule.provideAuthClient(), networkModule.provideConverterFactory())
        )
        val tokens = TokenRepositoryImpl(preferences)
        private val sessionManager =
            SessionManager(apiAnonymousService, tokens, authApi, SimpleRequestService(AppSettingsRepositoryImpl(apiAnonymousService)))
        private val deviceInfo = DeviceInfoRepositoryImpl(context)
        // users is lateinit because of a cycle: the session API needs the user repository, and
        // UserRepositoryImpl needs the API built on that session. The dagger Lazy reads users only
        // when it is first asked for, after init has set it; a read before that would throw
        // UninitializedPropertyAccessException.
        lateinit var users: UserRepositoryImpl
        private val session = apiModule.provideApiSession(prefsHelper, sessionManager, deviceInfo, Lazy { users })
        private val api = ApiSessionService(
            PageResource(session), WidgetsLentaRpc(session), PlayerConfigResource(session), AddFavoriteRpc(session),
            DeleteFavoriteRpc(session), TvProgramRpc(session), LogoutRpc(session), SearchResource(session),
            OffersResource(session), SendReceiptRpc(session), SeasonTracksRpc(session), SpecialButtonRpc(session),
            TrackProgressInfoRpc(session), DeleteContinueWatchingRpc(session)
        )
        val pages = PagesRepositoryImpl(api)
        val search = SearchRepositoryImpl(api)
        val lenta = LentaRepositoryImpl(api)
        val favorites = FavoriteProjectsRepositoryImpl(api)

        // Init blocks run in declaration order with the property initializers, so by this point
        // api, sessionManager and deviceInfo all exist.
        init {
            users = UserRepositoryImpl(api, sessionManager, UserProfileStorageImpl(preferences), apiAnonymousService, deviceInfo, authApi)
        }
    }

    @Before
    fun startServer() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
    }

    @After
    fun stopServer() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    @Test
    fun aRegisteredDeviceLogsInToItsOwnAccount() = runBlocking {
        // The first App registers the device and logs in. The second has empty preferences yet
        // logs in anonymously to the same userId, so the server ties the account to the device.
        val first = App("first").users.loginDevice()
        val again = App("again")
        val second = again.users.loginDevice()

        assertEquals(LoginType.ANONYMOUS, second.loginType)
        assertEquals(first.userId, second.userId)
        // getUserData returns a model equal to the login result, so loginDevice saves the profile
        // it receives.
        assertEquals(second, again.users.getUserData())
    }

    @Test
    fun emailLoginStoresTheSessionAndAWrongPasswordLeavesItAlone() = runBlocking {
        val app = App("email")
        val user = app.users.loginEmail("demo@media-app.example", "demo-password")
        val tokens = app.tokens.tokenInfo

        assertEquals(LoginType.EMAIL, user.loginType)
        assertEquals("demo@media-app.example", user.email)
        // A fresh TokenRepositoryImpl on the same preferences file reads the same tokens, which
        // proves they were written to preferences and not only held in memory.
        assertEquals(tokens, TokenRepositoryImpl(RuntimeEnvironment.getApplication().getSharedPreferences("email", 0)).tokenInfo)
        // The refused login surfaces as a retrofit HttpException with code 401, and the saved
        // tokens stay as they were.
        val refused = runCatching { app.users.loginEmail("demo@media-app.example", "wrong-password") }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
        assertEquals(tokens, app.tokens.tokenInfo)
    }

    @Test
    fun aRefusedTokenIsRefreshedOrTheDeviceLogsInAgainAndTheCallIsRetried() = runBlocking {
        val app = App("refresh")
        val user = app.users.loginDevice()
        val tokens = app.tokens.tokenInfo!!

        // Once the server refuses the current access token, the catalog call still succeeds and
        // both tokens are replaced, which shows the refresh path ran and the call was retried.
        server.store.expireAccessTokens()
        assertTrue(app.pages.getCatalogPage().sliderItems.isNotEmpty())
        val refreshed = app.tokens.tokenInfo!!
        assertNotEquals(tokens.accessToken, refreshed.accessToken)
        assertNotEquals(tokens.refreshToken, refreshed.refreshToken)

        // With tokens the server does not know, a refresh cannot succeed either. The call succeeds
        // only if the device logs in again, and the unchanged userId afterwards shows it reached
        // the device's own account.
        app.tokens.tokenInfo = AccessRefreshTokensInfo("unknown", "unknown")
        assertTrue(app.pages.getCatalogPage().sliderItems.isNotEmpty())
        assertEquals(user.userId, app.users.getUserData()!!.userId)
    }

    @Test
    fun theCatalogPageAndSearchComeFromTheStoredProjects() = runBlocking {
        val app = App("pages")
        app.users.loginDevice()

        val catalog = app.pages.getCatalogPage()
        // These expectations mirror the projects the StandInServer stores, in slider order.
        assertEquals(listOf("project/kitchen-days/", "project/university/"), catalog.sliderItems.map { it.projectPageUrl })
        // newTracks holds one tab for each TitleCode, in the enum's declaration order.
        assertEquals(TitleCode.values().toList(), catalog.newTracks.map { it.tabTitleCode })
        assertEquals(listOf("project/little-fox/"), catalog.popularProjects.first { it.tabTitleCode == TitleCode.CARTOON }.tabs.map { it.projectPageUrl })
        // An upper-case fragment finds a project whose title has it in lower case, so search
        // ignores case; a query with no match gives an empty list, not an error.
        assertEquals(listOf("project/kitchen-days/"), app.search.searchProjects("КУХ").map { it.projectPageUrl })
        assertEquals(emptyList<Any>(), app.search.searchProjects("nothing like it"))
    }

    @Test
    fun favouritesAreAddedAndRemovedForTheUserOnly() = runBlocking {
        val app = App("favorites")
        app.users.loginEmail("demo@media-app.example", "demo-password")
        // The other App logs in by device, which gives it an account separate from the email user.
        val other = App("other").also { it.users.loginDevice() }
        // Project 101 is passed as an Int to isFavorite and delete, but comes back as a Long in
        // the lenta ids.
        val project = FavoriteProjectModel(101, false, ImageContainerModel(emptyList()), "project/kitchen-days/", "Кухонные будни")

        app.favorites.addFavoriteProject(project)
        assertTrue(app.favorites.isFavorite(101))
        // The non-favourite lenta lists the favourite projects, and the favourite lenta's items
        // all belong to project 101.
        assertEquals(listOf(101L), app.lenta.getLenta(favorite = false).favoriteProjects.map { it.projectId })
        assertEquals(setOf(101L), app.lenta.getLenta(favorite = true).items.map { it.projectId }.toSet())
        // The other account's lenta stays empty, so favourites belong only to the account that
        // added them.
        assertEquals(emptyList<Any>(), other.lenta.getLenta(favorite = false).favoriteProjects)

        app.favorites.deleteFavoriteProject(101)
        assertFalse(app.favorites.isFavorite(101))
        assertEquals(emptyList<Any>(), app.lenta.getLenta(favorite = false).favoriteProjects)
    }
}
