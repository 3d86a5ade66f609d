// Stand-in for the servers the TV-player SDK (ru.welsavia.channelone.tv1player) asks, part of the
// stand-in server (see StandInServer.kt), from data/tvplayer-api.json: the player's remote config,
// the time zone of the viewer's region (which chooses the orbit), each orbit's live stream list
// and the session that opens it, the slots' ads, the programme guide laid out over the orbit's day
// (so that one programme is always on air), the forced capping config, the viewer's lpdid at the
// ad server, and the tracking calls, which it counts by event. The streams themselves and the VAST
// ads are StandInTvPlayer's.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class GuideProgramme(val id: String, val projectId: String, val seasonId: String, val title: String, val minutes: Int, val tvisUrl: String?)

class TvOrbit(
    val country: String,
    val geo: String,
    val timezone: String,
    val hls: List<String>,
    val hlsAirtimeMinusStreamtimeSec: Int,
    val preroll: List<String>,
    val guide: List<GuideProgramme>
)

class TvPlayerApiData(
    val configHost: String,
    val apiHost: String,
    val regionTimezone: String,
    val configs: Map<String, JsonObject>,
    val orbits: Map<String, TvOrbit>,
    val forcedCappingKbps: Map<String, Int>
)

class StandInTvPlayerApi(private val server: StandInServer) {

    val data: TvPlayerApiData = StandInTvPlayerApi::class.java.getResourceAsStream("data/tvplayer-api.json")!!
        .reader(Charsets.UTF_8).use { Gson().fromJson(it, TvPlayerApiData::class.java) }

    /** The sessions opened, in order. */
    val sessions: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The lpdids given to viewers, in order. */
    val lpdids: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** How often each tracking event was called, by its name. */
    val trackedEvents = ConcurrentHashMap<String, Int>()

    /** The tracking calls as they came (path and query). */
    val trackingCalls: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    private fun orbit(call: StandInCall) = call.param("orbit")?.let { data.orbits[it] } ?: throw Refused(404, "No orbit ${call.param("orbit")}")

    /**
     * The programmes of [orbit] on the day of [timestampMs] in its time zone, from its midnight on,
     * the guide's list over and over until the day is full; begin and end in seconds.
     */
    fun guide(orbit: TvOrbit, timestampMs: Long): List<Map<String, Any?>> {
        val zone = ZoneId.of(orbit.timezone)
        val day = java.time.Instant.ofEpochMilli(timestampMs).atZone(zone).toLocalDate()
        val end = day.plusDays(1).atStartOfDay(zone).toEpochSecond()
        var begin = day.atStartOfDay(zone).toEpochSecond()
        val programmes = mutableListOf<Map<String, Any?>>()
        var index = 0
        while (begin < end && orbit.guide.isNotEmpty()) {
            val programme = orbit.guide[index++ % orbit.guide.size]
            val finish = minOf(begin + programme.minutes * 60L, end)
            programmes += mapOf(
                "id" to "${programme.id}-$begin", "project_id" to programme.projectId, "season_id" to programme.seasonId,
                "title" to programme.title, "begin" to begin, "end" to finish, "tvis_url" to programme.tvisUrl
            )
            begin = finish
        }
        return programmes
    }

    /** The title of the programme on air on [orbit] at [timestampMs]. */
    fun programmeOnAir(orbit: String, timestampMs: Long): String = guide(data.orbits.getValue(orbit), timestampMs)
        .first { timestampMs / 1000 >= it["begin"] as Long && timestampMs / 1000 < it["end"] as Long }["title"] as String

    fun register() = with(server) {
        route("GET", "config/([^/]+)\\.json", data.configHost) { call ->
            val config = data.configs[call.groups[0]] ?: throw Refused(404, "No player config ${call.groups[0]}")
            mapOf("jsonrpc" to "2.0", "result" to mapOf("sdk_config" to config))
        }
        route("GET", "capping/([^/]+)\\.json", data.configHost) { call ->
            val kbps = data.forcedCappingKbps[call.groups[0]] ?: throw Refused(404, "No capping of ${call.groups[0]}")
            mapOf("result" to mapOf("forced_capping_max_bitrate_kbps" to kbps))
        }
        route("GET", "geo/timezone", data.apiHost) { mapOf("result" to mapOf("timezone" to data.regionTimezone)) }
        route("GET", "live/session", data.apiHost) {
            mapOf("s" to UUID.randomUUID().toString().also { sessions += it })
        }
        route("GET", "live/streams", data.apiHost) { call ->
            val orbit = orbit(call)
            mapOf("result" to mapOf(
                "timezone" to orbit.timezone, "country" to orbit.country, "geo" to orbit.geo,
                "hls" to orbit.hls, "mpd" to emptyList<String>(), "mpdp" to emptyList<String>(),
                "hls_airtime_minus_streamtime_sec" to orbit.hlsAirtimeMinusStreamtimeSec
            ))
        }
        route("GET", "live/ads", data.apiHost) { call ->
            mapOf("result" to mapOf("preroll" to orbit(call).preroll, "midroll" to emptyList<String>(), "pauseroll" to emptyList<String>()))
        }
        route("GET", "live/epg", data.apiHost) { call ->
            mapOf("result" to guide(orbit(call), System.currentTimeMillis()))
        }
        route("GET", "ads/getid", data.apiHost) {
            val lpdid = UUID.randomUUID().toString().replace("-", "").also { lpdids += it }
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/xml", "<lpd_id>$lpdid</lpd_id>")
        }
        route("GET", "track", data.apiHost) { call ->
            trackingCalls += call.parameters
            val event = call.required("event")
            mapOf("hits" to trackedEvents.merge(event, 1, Int::plus))
        }
    }
}
