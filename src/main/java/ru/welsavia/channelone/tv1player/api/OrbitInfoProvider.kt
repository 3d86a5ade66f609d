/*
 * setUpCurrentOrbit either selects an orbit at once or starts the time zone request, whose
 * callbacks end in select. select builds the data source and calls the callback twice, first with
 * the chosen orbit and then with the stream data. activeCall holds the pending request so
 * cancelActiveCall can stop it, and a cancelled request selects nothing.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.api.model.TimezoneApiResult
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

/**
 * Chooses the orbit of the viewer: the one whose time zones hold the viewer's time zone (the
 * host's argument, else the time zone API's answer, else the remote config's default), the first
 * one when none does. Then it hands on the APIs of the live stream (the orbit's own where it has
 * them, the remote config's otherwise) and the orbit.
 */
class OrbitInfoProvider(
    retrofit: Retrofit,
    private val configuration: PlayerConfiguration,
    private val callback: StreamDataCallback,
    private val errorListener: SecondaryApiErrorListener
) {

    private val api = retrofit.create(ValvoroApi::class.java)
    private var activeCall: Call<ResponseBody>? = null

    fun setUpCurrentOrbit() {
        val timezoneApiUrl = configuration.remoteConfig?.timeZoneApiUrl
        // The request is made only when there is an API URL, no time zone from the host and at
        // least one orbit to choose from; otherwise select runs at once with the host's time zone.
        if (configuration.timezone != null || timezoneApiUrl.isNullOrEmpty() || configuration.orbits.isEmpty()) {
            select(configuration.timezone)
            return
        }
        activeCall = api.get(timezoneApiUrl).also {
            it.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    activeCall = null
                    val body = response.body()?.string()
                    // A failed status or a missing body is reported with its code, and selection
                    // then falls back to the host's or the default time zone.
                    if (!response.isSuccessful || body == null) {
                        errorListener.onRequestHttpErrorCode(response.code(), timezoneApiUrl, null)
                        select(null)
                        return
                    }
                    val timezone = try {
                        Gson().fromJson(body, TimezoneApiResult::class.java)?.result?.timezone
                    } catch (e: Exception) {
                        // A body that cannot be parsed is reported, and the fallback time zone is
                        // used.
                        errorListener.onParseResponseError(timezoneApiUrl, e)
                        null
                    }
                    select(timezone)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    activeCall = null
                    // A call stopped by cancelActiveCall reports nothing and selects no orbit.
                    if (call.isCanceled) return
                    // Code 0 marks a failure with no HTTP answer.
                    errorListener.onRequestHttpErrorCode(0, timezoneApiUrl, t)
                    select(null)
                }
            })
        }
    }

    fun cancelActiveCall() {
        activeCall?.cancel()
        activeCall = null
    }

    private fun select(viewerTimezone: String?) {
        val config = configuration.remoteConfig
        val timezone = viewerTimezone ?: configuration.timezone ?: config?.defaultTimezone
        val orbits = configuration.orbits
        // For example, a time zone listed by the second orbit picks that orbit, and one listed by
        // none, or no time zone at all, picks the first orbit. With no orbits, orbit is null and
        // the config's URLs are used.
        val orbit: Orbit? = orbits.firstOrNull { timezone != null && timezone in it.timezones } ?: orbits.firstOrNull()
        // An orbit's URLs win over the config's, and empty config URLs for the EPG and
        // restrictions count as absent.
        val dataSource = LiveStreamApiDataSource(
            streamsApiUrl = orbit?.streamsApiUrl ?: config?.apiUrl,
            sessionUrl = config?.hlsSessionUrl,
            adsApiUrl = config?.apiAdUrl,
            epgUrl = orbit?.epgApiUrl ?: config?.epgUrl?.takeIf { it.isNotEmpty() },
            restrictionsApiUrl = orbit?.restrictionsApiUrl ?: config?.restrictionsApiUrl?.takeIf { it.isNotEmpty() },
            adInjectionsUrl = orbit?.adInjectionsUrl ?: config?.adInjectionScheduleUrl,
            proxyTypeUrls = config?.proxyTypeIpList.orEmpty().filterNotNull()
        )
        // With no orbit, the config's title (or an empty one) is sent and the EPG id is -1.
        callback.sendSelectedOrbit(OrbitInfo(orbit?.title ?: config?.title.orEmpty(), timezone, orbit?.epgId ?: -1))
        callback.collectStreamData(dataSource, OrbitTrackingData(orbit?.epgId?.toString()))
    }
}
