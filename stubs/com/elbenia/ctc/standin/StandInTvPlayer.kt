// Stand-in for the hosts that the TV player's libraries call, part of the stand-in server (see
// StandInServer.kt), from data/tvplayer.json:
// - the live channels' HLS streams: a master playlist of a channel's qualities and, for each, a live
//   media playlist whose window of a few short segments moves on with the clock (playlists and
//   fragmented-MP4 segments made by StandInVideo);
// - the P2P engine's script that TeleportSDK downloads (HEAD for its ETag, then GET): the network's
//   own script is not had here, so the data file's stand-in script starts nothing; and the pixel the
//   SDK sends when it starts, counted per API key;
// - the ad server of the player's ad module: a VAST answer per placement (puid30), built by
//   StandInAds with the ad's extensions (its tracking and media on the same host), or, for a
//   placement without an ad, a VAST without a version, which the module reads as no banner. A
//   request without a cookie gets a new viewer's cookie; each request's cookie is kept.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class LiveQuality(val height: Int, val bandwidth: Int)

class LiveChannel(val id: String, val qualities: List<LiveQuality>)

class EngineScript(val host: String, val path: String, val script: String)

class TvPlayerData(
    val liveHost: String,
    val window: Int,
    val channels: List<LiveChannel>,
    val engine: EngineScript,
    val pixelHost: String,
    val ads: AdData
)

class StandInTvPlayer(private val server: StandInServer) {

    val data: TvPlayerData = StandInTvPlayer::class.java.getResourceAsStream("data/tvplayer.json")!!
        .reader(Charsets.UTF_8).use { Gson().fromJson(it, TvPlayerData::class.java) }

    /** The ad module's ads, their media and tracking counts. */
    val playerAds = StandInAds(server, data.ads)

    /** The cookie each ad request came with (null for none), in order. */
    val adRequestCookies: MutableList<String?> = Collections.synchronizedList(mutableListOf())

    /** How often the start pixel was sent, per API key. */
    val pixels = ConcurrentHashMap<String, Int>()

    private val viewers = AtomicInteger()
    private val liveSince = System.currentTimeMillis()

    private fun send(type: String, data: ByteArray) =
        NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, type, ByteArrayInputStream(data), data.size.toLong())

    /** The channels whose stream is off the air now: their playlists and segments are refused. */
    val offAir: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun channel(id: String) = data.channels.firstOrNull { it.id == id }
        ?.also { if (id in offAir) throw Refused(503, "Channel $id is off the air") } ?: throw Refused(404, "No channel $id")

    private fun quality(call: StandInCall): LiveQuality = channel(call.groups[0]).qualities
        .firstOrNull { it.height.toString() == call.groups[1] } ?: throw Refused(404, "No quality ${call.groups[1]}")

    fun register() = with(server) {
        route("GET", "live/([^/]+)/master\\.m3u8", data.liveHost) { call ->
            val channel = channel(call.groups[0])
            val text = StringBuilder("#EXTM3U\n")
            channel.qualities.forEach {
                text.append("#EXT-X-STREAM-INF:BANDWIDTH=${it.bandwidth},RESOLUTION=${it.height * 16 / 9}x${it.height}\n")
                    .append("$address/${data.liveHost}/live/${channel.id}/${it.height}/index.m3u8\n")
            }
            send("application/vnd.apple.mpegurl", text.toString().toByteArray())
        }
        route("GET", "live/([^/]+)/(\\d+)/index\\.m3u8", data.liveHost) { call ->
            quality(call)
            val first = ((System.currentTimeMillis() - liveSince) / 1000 / StandInVideo.SEGMENT_SECONDS).toInt()
            send("application/vnd.apple.mpegurl", StandInVideo.playlist(first, data.window, ended = false).toByteArray())
        }
        route("GET", "live/([^/]+)/(\\d+)/init\\.mp4", data.liveHost) { call -> quality(call).let { send("video/mp4", StandInVideo.initSegment()) } }
        route("GET", "live/([^/]+)/(\\d+)/(\\d+)\\.m4s", data.liveHost) { call ->
            quality(call).let { send("video/mp4", StandInVideo.segment(call.groups[2].toInt())) }
        }

        val script = data.engine.script.toByteArray()
        val etag = "\"" + MessageDigest.getInstance("SHA-256").digest(script).joinToString("") { "%02x".format(it) } + "\""
        route("HEAD", Regex.escape(data.engine.path), data.engine.host) {
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/javascript", "").apply { addHeader("ETag", etag) }
        }
        route("GET", Regex.escape(data.engine.path), data.engine.host) {
            send("application/javascript", script).apply { addHeader("ETag", etag) }
        }
        route("GET", "android/([^/]+)", data.pixelHost) { call -> mapOf("sent" to pixels.merge(call.groups[0], 1, Int::plus)) }

        route("GET", "vast", data.ads.host) { call ->
            val cookie = call.headers["cookie"]
            adRequestCookies += cookie
            val ad = data.ads.slots[call.param("puid30")]?.let { id -> data.ads.ads.first { it.id == id } }
            val vast = if (ad != null) playerAds.vast(ad) else "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST/>"
            send("application/xml; charset=utf-8", vast.toByteArray()).apply {
                if (cookie == null) addHeader("Set-Cookie", "viewer=${viewers.incrementAndGet()}; Max-Age=31536000; Path=/")
            }
        }
        playerAds.register()
    }
}
