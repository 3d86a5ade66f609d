/*
 * Chooses which stream URL to play from a VLightConfig. The config arrives as Base64-encoded JSON
 * in a Bundle's "access_token". getActualUrl first asks the vlunbeat endpoint whether a lock is
 * set and, only when there is no lock, asks vlbeat for a replacement URL. Both calls are blocking
 * OkHttp requests moved onto the IO dispatcher and parsed with Gson. FetchVLightBeatResult pairs
 * the URL, null when none is usable, with needToSwitch, whose value depends on which path was
 * taken.
 */
package ru.welsavia.channelone.tv1player.util

import android.os.Bundle
import android.util.Base64
import android.webkit.URLUtil

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.Response

import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.entries.VLightBeatEntry
import ru.welsavia.channelone.tv1player.api.entries.VLightUnBeatEntry
import ru.welsavia.channelone.tv1player.entities.VLightConfig

object VLightUtils {

    class JsonVLightResult(
        @SerializedName("result")
        val vLightConfig: VLightConfig?
    )

    /**
     * needToSwitch is true on a lock, on an empty or unusable beat body, and with a valid URL. It
     * is false when there is no beat URL, the status is non-2xx, or an IOException occurs.
     */
    class FetchVLightBeatResult(val url: String?, val needToSwitch: Boolean)

    fun getAndDecodeToken(arguments: Bundle?): VLightConfig? {
        return try {
            // A missing bundle or token falls back to "{}", which parses to a result whose
            // vLightConfig is null.
            val decodedJsonString = arguments?.let { bundle ->
                bundle.getString("access_token")?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }
            } ?: "{}"
            // Any decode or parse failure is logged and reported as null.
            Gson().fromJson(decodedJsonString, JsonVLightResult::class.java)?.vLightConfig
        } catch (e: Exception) {
            Loggi.e("GET_RESERVE_FLAG", "Cannot parse token", e)
            return null
        }
    }

    private suspend fun checkIsVLightLock(vLightConfig: VLightConfig?): Boolean =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // A lock counts only when result.lock parses to the integer 1. A null config or
                // vlunbeat, a missing body, a non-numeric lock or any exception all mean unlocked.
                vLightConfig?.vlunbeat?.let { unbeatUrl ->
                    val request: Request = Request.Builder().url(unbeatUrl).build()
                    val response: okhttp3.Response =
                        RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()

                    val bodyString = response.body?.string() ?: return@withContext false

                    Gson().fromJson(bodyString, VLightUnBeatEntry::class.java)
                        ?.result
                        ?.lock
                        ?.toIntOrNull() == 1
                } ?: false
            } catch (e: Exception) {
                Loggi.e("GET_RESERVE_FLAG", "Cannot getting lock flag", e)
                false
            }
        }

    private suspend fun fetchVLightBeatUrl(vLightConfig: VLightConfig?): FetchVLightBeatResult =
        withContext(Dispatchers.IO) {
            return@withContext try {
                vLightConfig?.vlbeat?.let { vLightBeatUrl ->
                    val request: Request = Request.Builder().url(vLightBeatUrl).build()
                    val response: Response =
                        RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()
                    if (response.isSuccessful) {
                        val bodyString =
                            response.body?.string()
                                ?: return@withContext FetchVLightBeatResult(null, true)

                        // A returned URL is used only if it is non-empty and URLUtil.isValidUrl
                        // accepts it. Otherwise the result still carries needToSwitch true, with
                        // no URL.
                        Gson().fromJson(bodyString, VLightBeatEntry::class.java)?.result?.vlightUrl
                            ?.takeIf { it.isNotEmpty() && URLUtil.isValidUrl(it) }
                            ?.let { return@withContext FetchVLightBeatResult(it, true) }
                            ?: FetchVLightBeatResult(null, true)
                    } else {
                        FetchVLightBeatResult(null, false)
                    }
                } ?: FetchVLightBeatResult(null, false)
            } catch (e: JsonSyntaxException) {
                Loggi.e("GET_RESERVE_FLAG", "Cannot parse json response", e)
                FetchVLightBeatResult(null, true)
            } catch (e: IOException) {
                Loggi.e("GET_RESERVE_FLAG", "Response error", e)
                // Network failures report needToSwitch false, unlike parse errors and other
                // exceptions, which report true.
                FetchVLightBeatResult(null, false)
            } catch (e: Exception) {
                Loggi.e("GET_RESERVE_FLAG", "Response error", e)
                FetchVLightBeatResult(null, true)
            }
        }

    suspend fun getActualUrl(vLightConfig: VLightConfig?): FetchVLightBeatResult {
        val isThereVLightLock = checkIsVLightLock(vLightConfig)
        // When locked, the beat endpoint is never called and the result is (null, true).
        return if (!isThereVLightLock) {
            fetchVLightBeatUrl(vLightConfig)
        } else FetchVLightBeatResult(null, true)
    }
}
