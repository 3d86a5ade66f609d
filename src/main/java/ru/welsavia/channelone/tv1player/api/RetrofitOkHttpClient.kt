package ru.welsavia.channelone.tv1player.api

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The client of the player's API calls (orbit, streams, sessions, ads, EPG), with the remote
 * config's timeouts (a timeout of 0 keeps OkHttp's default); every host goes through
 * ServerAddress.route. The context is the application's, so the client holds no screen.
 */
object RetrofitOkHttpClient {

    fun getClient(@Suppress("UNUSED_PARAMETER") context: Context, connectTimeoutMs: Int, readTimeoutMs: Long): Retrofit {
        val builder = OkHttpClient.Builder()
            .addInterceptor(RetrofitSimpleClient.routeInterceptor)
        // A timeout of 0 or less sets nothing, so OkHttp's own default stays. The connect timeout
        // comes as Int and is widened to Long.
        if (connectTimeoutMs > 0) builder.connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
        if (readTimeoutMs > 0) builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
        return Retrofit.Builder()
            .baseUrl(RetrofitSimpleClient.PLACEHOLDER_BASE_URL)
            .client(builder.build())
            .build()
    }
}
