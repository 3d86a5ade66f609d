package ru.welsavia.channelone.tv1player.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The player's API calls: each names its whole URL, as the remote config gives it; the answers
 * are read with Gson by the providers, which tell a failed call from an answer they can't read.
 */
internal interface ValvoroApi {
    @GET
    fun get(@Url url: String): Call<ResponseBody>
}
