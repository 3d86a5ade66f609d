// Stand-in for the ad server that the app's ad URLs (AdUtils) call, part of the stand-in server
// (see StandInServer.kt): it answers an ad request with a VAST document built from data/ads.json
// for the screen the request names (puid8), or an empty VAST when that slot has no ad; it serves
// each ad's video, a small MP4 that it makes itself (StandInVideo), and counts the tracking calls it gets.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap

class VideoAd(
    val id: String,
    val title: String,
    val seconds: Int,
    val skipAfter: Int?,
    val clickThrough: String,
    val events: List<String>,
    /** More VAST extensions of the ad, by type (none when absent). */
    val extensions: Map<String, String>?
)

class AdData(val host: String, val slots: Map<String, String>, val ads: List<VideoAd>)

class StandInAds(
    private val server: StandInServer,
    val data: AdData = StandInAds::class.java.getResourceAsStream("data/ads.json")!!
        .reader(Charsets.UTF_8).use { Gson().fromJson(it, AdData::class.java) }
) {

    private val hits = ConcurrentHashMap<String, Int>()

    /** How often the tracking URL of [event] ("impression", "click" or a VAST event) of ad [adId] was called. */
    fun hits(adId: String, event: String): Int = hits["$adId/$event"] ?: 0

    private fun local(path: String) = "${server.address}/${data.host}/$path"

    private fun ad(id: String) = data.ads.firstOrNull { it.id == id } ?: throw Refused(404, "No ad $id")

    fun register() = with(server) {
        route("GET", "[^/]+/getCode", data.host) { call ->
            val ad = data.slots[call.param("puid8")]?.let { ad(it) }
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/xml; charset=utf-8", vast(ad))
        }
        route("GET", "media/([^/]+)\\.mp4", data.host) { call ->
            val video = StandInVideo.mp4(ad(call.groups[0]).seconds)
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "video/mp4", ByteArrayInputStream(video), video.size.toLong())
        }
        route("GET", "track/([^/]+)/([^/]+)", data.host) { call ->
            mapOf("hits" to hits.merge(call.groups[0] + "/" + call.groups[1], 1, Int::plus))
        }
    }

    /** A VAST document with [ad] as its one inline linear ad, or with no ad. */
    fun vast(ad: VideoAd?): String {
        val text = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">")
        if (ad != null) {
            val track = { event: String -> xml(local("track/${ad.id}/$event")) }
            text.append("<Ad id=\"${xml(ad.id)}\"><InLine><AdSystem>stand-in</AdSystem>")
                .append("<AdTitle>${xml(ad.title)}</AdTitle><Impression>${track("impression")}</Impression>")
                .append("<Creatives><Creative><Linear><Duration>${time(ad.seconds)}</Duration><TrackingEvents>")
            ad.events.forEach { text.append("<Tracking event=\"${xml(it)}\">${track(it)}</Tracking>") }
            text.append("</TrackingEvents><VideoClicks><ClickThrough>${xml(ad.clickThrough)}</ClickThrough>")
                .append("<ClickTracking>${track("click")}</ClickTracking></VideoClicks><MediaFiles>")
                .append("<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"16\" height=\"16\">")
                .append(xml(local("media/${ad.id}.mp4"))).append("</MediaFile></MediaFiles></Linear></Creative></Creatives>")
            val extensions = listOfNotNull(ad.skipAfter?.let { "skipTime" to time(it) }) + ad.extensions.orEmpty().toList()
            if (extensions.isNotEmpty()) {
                text.append("<Extensions>")
                extensions.forEach { (type, value) -> text.append("<Extension type=\"${xml(type)}\">${xml(value)}</Extension>") }
                text.append("</Extensions>")
            }
            text.append("</InLine></Ad>")
        }
        return text.append("</VAST>").toString()
    }

    private fun xml(value: String) =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun time(seconds: Int) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
}
