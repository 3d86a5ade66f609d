/*
 * Fetches a forced bitrate cap from a URL. A blocking OkHttp GET runs on the IO dispatcher, Gson
 * parses the JSON body into ForceCappingResult, and only its nested Config is returned. Every
 * failure becomes null: a non-2xx status, an absent body, malformed JSON or a network error.
 * Callers therefore get null both when no cap is configured and when the cap could not be fetched.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient

object CappingUtils {

    class ForceCappingResult(
        @SerializedName("result")
        val config: Config?
    ) {

        /**
         * forcedCappingMaxBitrateKbps is null when the "result" object lacks that key.
         */
        class Config(
            @SerializedName("forced_capping_max_bitrate_kbps")
            val forcedCappingMaxBitrateKbps: Int?
        )
    }

    suspend fun fetchForceCapping(url: String): ForceCappingResult.Config? =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val request: Request = Request.Builder().url(url).build()
                val response: okhttp3.Response =
                    RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()

                if (response.isSuccessful) {
                    val bodyString =
                        response.body?.string() ?: return@withContext null

                    // For example, a body of {"result":{"forced_capping_max_bitrate_kbps":1500}}
                    // yields a Config holding 1500.
                    Gson().fromJson(bodyString, ForceCappingResult::class.java)
                        .config
                } else null
            } catch (e: JsonSyntaxException) {
                Loggi.e("GET_FORCE_CAPPING_CONFIG", "Cannot parse json response", e)
                null
            } catch (e: IOException) {
                Loggi.e("GET_FORCE_CAPPING_CONFIG", "Response error", e)
                null
            } catch (e: Exception) {
                Loggi.e("GET_FORCE_CAPPING_CONFIG", "Response error", e)
                null
            }
        }
}
