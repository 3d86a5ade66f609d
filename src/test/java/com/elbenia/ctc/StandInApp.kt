/*
 * Builds one app's data layer by hand, in dependency order: preferences and helpers, the anonymous
 * service, the auth API and the session manager, then the session API and finally the user
 * repository. The session API and users depend on each other. So the provider gets users through a
 * Lazy, and users is lateinit and assigned last; reading it before init ends would throw.
 * awaitMain lets tests drain the main looper until a condition holds or a wall-clock deadline
 * passes.
 */
package com.elbenia.ctc

import android.app.Application
import android.content.Context
import android.os.Looper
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
import com.elbenia.ctc.data.executors.JobExecutor
import com.elbenia.ctc.data.repository.AppSettingsRepositoryImpl
import com.elbenia.ctc.data.repository.DeviceInfoRepositoryImpl
import com.elbenia.ctc.data.repository.TokenRepositoryImpl
import com.elbenia.ctc.data.repository.UserRepositoryImpl
import com.elbenia.ctc.data.utils.PrefsHelper
import dagger.Lazy
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One install of the app against the stand-in server (ctc.server set), its data layer joined as
 * the application component joins it, with the app's executors: results come on the main thread.
 */
class StandInApp(name: String) {
    val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Named per app, so StandInApp instances with different names keep apart the tokens, profile
     * and PrefsHelper data all stored here.
     */
    val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)!!
    val prefsHelper = PrefsHelper(preferences)
    val threadExecutor = JobExecutor()
    val postExecutionThread = UIThread()
    val tokens = TokenRepositoryImpl(preferences)
    val deviceInfo = DeviceInfoRepositoryImpl(context)
    /**
     * lateinit because the session API built in init takes a Lazy that reads it, while
     * UserRepositoryImpl needs that API first.
     */
    lateinit var users: UserRepositoryImpl
    val api: ApiSessionService
    val sessionManager: SessionManager
    val simpleRequestService: SimpleRequestService
    val apiAnonymousService: ApiAnonymousService

    init {
        val apiModule = ApiModule()
        val networkModule = NetworkModule()
        // One anonymous API is shared by all eight anonymous RPCs below.
        val anonymous = apiModule.provideApiAnonymous(prefsHelper)
        apiAnonymousService = ApiAnonymousService(
            RegisterDeviceRpc(anonymous), LoginDeviceRpc(anonymous), LoginSocialTokenRpc(anonymous),
            LoginSocialCodeRpc(anonymous), ProvidersResource(anonymous), RefreshTokenRpc(anonymous), SettingsResource(anonymous),
            ResetPasswordRpc(anonymous)
        )
        val authApi = apiModule.provideAuthApi(
            networkModule.provideAuthRetrofit(prefsHelper, networkModule.provideAuthClient(), networkModule.provideConverterFactory())
        )
        // Settings come through the anonymous service, so this must follow apiAnonymousService.
        simpleRequestService = SimpleRequestService(AppSettingsRepositoryImpl(apiAnonymousService))
        sessionManager = SessionManager(apiAnonymousService, tokens, authApi, simpleRequestService)
        // The Lazy reads users only when first asked, which must not happen before the end of init
        // assigns it.
        val session = apiModule.provideApiSession(prefsHelper, sessionManager, deviceInfo, Lazy { users })
        // All fourteen session RPCs share the one session API.
        api = ApiSessionService(
            PageResource(session), WidgetsLentaRpc(session), PlayerConfigResource(session), AddFavoriteRpc(session),
            DeleteFavoriteRpc(session), TvProgramRpc(session), LogoutRpc(session), SearchResource(session),
            OffersResource(session), SendReceiptRpc(session), SeasonTracksRpc(session), SpecialButtonRpc(session),
            TrackProgressInfoRpc(session), DeleteContinueWatchingRpc(session)
        )
        // Built last, as it needs the finished api, sessionManager and authApi.
        users = UserRepositoryImpl(api, sessionManager, UserProfileStorageImpl(preferences), apiAnonymousService, deviceInfo, authApi)
    }
}

/**
 * Runs the main thread's tasks until [done] holds; fails after [seconds]. With [clockStepMillis]
 * the main looper's clock moves on by that much each round, for what plays by it (a player).
 */
fun awaitMain(seconds: Int = 10, clockStepMillis: Long = 0, done: () -> Boolean) {
    // The deadline is wall-clock time, independent of the looper clock that idleFor moves.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        // idleFor advances the main looper's clock by clockStepMillis and runs the tasks due by
        // then; with the default 0 it only runs tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMillis))
        // A short real sleep lets background executor threads progress before done is checked
        // again.
        Thread.sleep(10)
    }
}
