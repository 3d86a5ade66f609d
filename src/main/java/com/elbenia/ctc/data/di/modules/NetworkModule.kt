package com.elbenia.ctc.data.di.modules

import com.elbenia.ctc.data.utils.PrefsHelper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit for the email account calls (AuthApi).
 */
@Module
class NetworkModule {

    /**
     * Default OkHttpClient with no interceptors or custom timeouts. As a singleton, its connection
     * pool and dispatcher threads are shared by every auth call.
     */
    @Provides
    @Singleton
    fun provideAuthClient(): OkHttpClient = OkHttpClient()

    /**
     * JSON through kotlinx.serialization; properties the app does not read are skipped.
     */
    @Provides
    @Singleton
    fun provideConverterFactory(): Converter.Factory =
        Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())

    /**
     * The server of the environment chosen when the app started.
     */
    @Provides
    @Singleton
    fun provideAuthRetrofit(
        prefsHelper: PrefsHelper,
        client: OkHttpClient,
        converterFactory: Converter.Factory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(prefsHelper.apiEnvironment.baseUrl)
        .client(client)
        .addConverterFactory(converterFactory)
        .build()
}
