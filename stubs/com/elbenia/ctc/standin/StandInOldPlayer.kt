// Stand-in for the ad servers of the older app versions and what their player needs, part of the
// stand-in server (see StandInServer.kt), from data/old-player.json: the banner server's slots
// (the "bn" of its addresses) answer with an MRAID banner (su.velleria's AdSdk), a RalteVio
// banner's XML (the splash's full-screen banner), a VAST roll (the ad of data/ads.json, whose
// video comes through a redirect, as the old roll player resolves it) or no banner; the ad SDK's
// id call; redirects to the streams of the old API's tracks, with their rolls, mid-roll points and
// encryption. Tracking calls are counted by StandInAds' tracking route.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD

class OldSlot(val kind: String, val id: String, val text: String?, val click: String?, val width: Int?, val height: Int?, val timeout: Int?)

class OldPlayerData(
    val host: String, val slots: Map<String, OldSlot>, val rolls: Map<String, List<Int>>,
    val midrolls: List<Double>, val encrypted: List<Long>
)

class StandInOldPlayer(private val server: StandInServer) {

    val data: OldPlayerData = StandInOldPlayer::class.java.getResourceAsStream("data/old-player.json")!!
        .reader(Charsets.UTF_8).use { Gson().fromJson(it, OldPlayerData::class.java) }

    /** Ids handed out by the ad SDK's id call. */
    var issuedIds = 0

    private fun track(id: String, event: String) = "${server.address}/${server.ads.data.host}/track/$id/$event"

    /** An address of the banner server for slot [bn], as the old app's data gives them. */
    fun slotUrl(bn: Int) = "http://${data.host}/cgi-bin/erle.cgi?sid=YOUR_ADRIVER_SITE_ID&bn=$bn&bt=54&pz=0&target=blank"

    /** [url] of this server, reached through a redirect. */
    private fun redirect(url: String) = "${server.address}/${data.host}/redirect/${url.removePrefix(server.address + "/")}"

    fun register() = with(server) {
        route("GET", "cgi-bin/erle\\.cgi", data.host) { call ->
            val slot = data.slots[call.param("bn")]
            val (type, text) = when (slot?.kind) {
                "banner" -> "text/html" to banner(slot)
                "fullscreen" -> "application/xml" to fullScreen(slot)
                "roll" -> "application/xml" to roll(slot)
                else -> "application/xml" to "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"2.0\"><nobanner></nobanner></VAST>"
            }
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "$type; charset=utf-8", text)
        }
        route("GET", "redirect/(.+)", data.host) { call ->
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.REDIRECT, "text/plain", "")
                .apply { addHeader("Location", "${server.address}/${call.groups[0]}") }
        }
        route("GET", "getid", server.ads.data.host) { mapOf("lpd_id" to "old-sdk-${++issuedIds}") }
    }

    private fun xml(value: String) =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** An MRAID banner: its text, a tap opens its link; its impression pixel. */
    private fun banner(slot: OldSlot) =
        "<div style=\"height:100%;display:flex;align-items:center;justify-content:center;background:#1565C0;color:#FFFFFF;" +
            "font:16px sans-serif\" onclick=\"mraid.open('${slot.click}')\">${xml(slot.text.orEmpty())}</div>" +
            "<img src=\"${track(slot.id, "impression")}\" width=\"1\" height=\"1\" style=\"position:absolute\">"

    /** A RalteVio banner of HTML, with its full-screen size, countdown and load and close controls. */
    private fun fullScreen(slot: OldSlot) =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" +
            "<HTMLResource>${xml("<html><body style=\"margin:0;background:#1565C0;color:#FFFFFF;font:24px sans-serif\">" +
                "<a style=\"color:#FFFFFF\" href=\"${slot.click}\">${slot.text}</a></body></html>")}</HTMLResource>" +
            "<AdClickURL>${xml(slot.click.orEmpty())}</AdClickURL>" +
            "<LoadControl>${xml(track(slot.id, "load"))}</LoadControl><CloseControl>${xml(track(slot.id, "close"))}</CloseControl>" +
            "<TimeOut>${slot.timeout}</TimeOut><TimerText>Реклама закроется через</TimerText>" +
            "<FSBannerWidth>${slot.width}</FSBannerWidth><FSBannerHeight>${slot.height}</FSBannerHeight>" +
            "<BackgroundColor>#000000</BackgroundColor><TextColor>#FFFFFF</TextColor></root>"

    /** The VAST of the roll's ad, its video reached through a redirect. */
    private fun roll(slot: OldSlot): String {
        val media = "${server.address}/${server.ads.data.host}/media/${slot.id}.mp4"
        return server.ads.vast(server.ads.data.ads.first { it.id == slot.id }).replace(media, redirect(media))
    }

    /**
     * What the old player reads of a track besides its stream [hls]: the stream through a redirect
     * (q5; and, for an encrypted track, its Widevine asset), the rolls' addresses, the mid-roll points.
     */
    fun trackFields(trackId: Long, hls: String?): Map<String, Any?> {
        val encrypted = trackId in data.encrypted
        val rolls = data.rolls.mapValues { (_, slots) ->
            mapOf("url1" to slotUrl(slots[0]), "url2" to slots.getOrNull(1)?.let { slotUrl(it) })
        }
        return mapOf(
            "q5" to hls?.let { redirect(it) }, "encrypted" to encrypted,
            "widevine" to hls?.takeIf { encrypted }?.let { redirect(it.replace("index.m3u8", "video.wvm")) },
            "advertisement" to rolls, "midrolls" to mapOf("points" to data.midrolls, "max_midrolls" to data.midrolls.size)
        )
    }
}
