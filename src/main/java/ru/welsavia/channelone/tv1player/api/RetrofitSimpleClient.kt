package ru.welsavia.channelone.tv1player.api

import com.elbenia.ctc.data.api.ServerAddress
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The plain HTTP client of the SDK's short calls (remote config, capping, reserve switch, lpdid):
 * every host goes through ServerAddress.route.
 */
object RetrofitSimpleClient {

    /** Each call's address as ServerAddress.route gives it. */
    internal val routeInterceptor = Interceptor { chain ->
        val request = chain.request()
        // Rewrites each request's full URL after it is built, so the address ServerAddress.route
        // returns is the one actually requested.
        chain.proceed(request.newBuilder().url(ServerAddress.route(request.url.toString())).build())
    }

    /**
     * Built once on first use and shared by the short calls and by EpgProvider. Its timeouts are a
     * fixed 15 s, not the remote config's.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(routeInterceptor)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(PLACEHOLDER_BASE_URL).client(client).build()
    }

    fun getOkHttpClient(): OkHttpClient = client

    fun getClient(): Retrofit = retrofit

    /** Every call names its whole URL; Retrofit still wants a base. */
    internal const val PLACEHOLDER_BASE_URL = "http://localhost/"
}
