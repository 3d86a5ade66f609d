/*
 * Dagger module that builds the three API clients. ApiAnonymous and ApiSession are constructed
 * directly from app services and are kept one per component. AuthApi is a Retrofit proxy over the
 * Retrofit that the graph provides.
 */
package com.elbenia.ctc.data.di.modules

import com.elbenia.ctc.data.api.SessionManager
import com.elbenia.ctc.data.api.calls.ApiAnonymous
import com.elbenia.ctc.data.api.calls.ApiSession
import com.elbenia.ctc.data.api.calls.AuthApi
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.repository.DeviceInfoRepository
import com.elbenia.ctc.domain.repository.UserRepository
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The API clients.
 */
@Module
class ApiModule {

    /**
     * Singleton, so every caller shares one anonymous client built from the same PrefsHelper.
     */
    @Provides
    @Singleton
    fun provideApiAnonymous(prefsHelper: PrefsHelper): ApiAnonymous = ApiAnonymous(prefsHelper)

    /**
     * The user repository is lazy: it needs the session calls, which need this client.
     */
    @Provides
    @Singleton
    fun provideApiSession(
        prefsHelper: PrefsHelper,
        sessionManager: SessionManager,
        deviceInfoRepository: DeviceInfoRepository,
        userRepository: Lazy<UserRepository>
    ): ApiSession = ApiSession(prefsHelper, sessionManager, deviceInfoRepository, userRepository)

    /**
     * Unscoped, so each injection asks Retrofit for a new proxy; only the Retrofit underneath is
     * shared.
     */
    @Provides
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
}
