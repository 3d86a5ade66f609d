// Stand-in for the ad server that the app's ad URLs (AdUtils) call, part of the stand-in server
// (see StandInServer.kt): it answers an ad request with a VAST document built from data/ads.json
// for the screen the request names (puid8), or an empty VAST when that slot has no ad; it serves
// each ad's video, a small MP4 that it makes itself, and counts the tracking calls it gets.
package com.elbenia.ctc.standin

import com.google.gson.Gson
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap

class VideoAd(
    val id: String,
    val title: String,
    val seconds: Int,
    val skipAfter: Int?,
    val clickThrough: String,
    val events: List<String>
)

class AdData(val host: String, val slots: Map<String, String>, val ads: List<VideoAd>)

class StandInAds(private val server: StandInServer) {

    val data: AdData = StandInAds::class.java.getResourceAsStream("data/ads.json")!!
        .reader(Charsets.UTF_8).use { Gson().fromJson(it, AdData::class.java) }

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
            val video = mp4(ad(call.groups[0]).seconds)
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
            ad.skipAfter?.let { text.append("<Extensions><Extension type=\"skipTime\">${time(it)}</Extension></Extensions>") }
            text.append("</InLine></Ad>")
        }
        return text.append("</VAST>").toString()
    }

    private fun xml(value: String) =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun time(seconds: Int) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    /**
     * An MP4 of a 16x16 grey H.264 picture shown for [seconds], one frame a second: each frame is
     * an IDR slice of one macroblock of raw (I_PCM) samples, so no encoder is needed.
     */
    fun mp4(seconds: Int): ByteArray {
        val sps = nal(0x67, "01000010" + "11000000" + "00001010" + "1" + "1" + "011" + "010" + "0" + "1" + "1" + "1" + "1" + "0" + "0")
        val pps = nal(0x68, "1" + "1" + "0" + "0" + "1" + "1" + "1" + "0" + "00" + "1" + "1" + "1" + "0" + "0" + "0")
        val samples = (0 until seconds).map { frame ->
            val idrPicId = if (frame % 2 == 0) "1" else "010"
            val header = "1" + "0001000" + "1" + "0000" + idrPicId + "0" + "0" + "1" + "000011010"
            val aligned = header + "0".repeat((8 - header.length % 8) % 8)
            val pcm = ByteArray(256) { 0x80.toByte() } + ByteArray(128) { 0x80.toByte() }
            nal(0x65, aligned + pcm.joinToString("") { bits(it.toInt() and 0xff, 8) })
        }
        val avcC = bytes {
            write(byteArrayOf(1, 66, 0xC0.toByte(), 10, 0xFF.toByte(), 0xE1.toByte()))
            writeShort(sps.size); write(sps); writeByte(1); writeShort(pps.size); write(pps)
        }
        val durationMs = seconds * 1000
        val matrix = bytes { listOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) } }
        val ftyp = box("ftyp", bytes { writeBytes("isom"); writeInt(512); writeBytes("isomiso2avc1mp41") })
        fun moov(mdatOffset: Int) = box("moov",
            box("mvhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs); writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); write(matrix); write(ByteArray(24)); writeInt(2) }),
            box("trak",
                box("tkhd", bytes { writeInt(3); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(durationMs); write(ByteArray(16)); write(matrix); writeInt(16 shl 16); writeInt(16 shl 16) }),
                box("mdia",
                    box("mdhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs); writeShort(0x55C4); writeShort(0) }),
                    box("hdlr", bytes { writeInt(0); writeInt(0); writeBytes("vide"); write(ByteArray(12)); writeBytes("VideoHandler"); writeByte(0) }),
                    box("minf",
                        box("vmhd", bytes { writeInt(1); write(ByteArray(8)) }),
                        box("dinf", box("dref", bytes { writeInt(0); writeInt(1) }, box("url ", bytes { writeInt(1) }))),
                        box("stbl",
                            box("stsd", bytes { writeInt(0); writeInt(1) }, box("avc1", bytes {
                                write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(16); writeShort(16)
                                writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(0x18); writeShort(-1)
                            }, box("avcC", avcC))),
                            box("stts", bytes { writeInt(0); writeInt(1); writeInt(seconds); writeInt(1000) }),
                            box("stsc", bytes { writeInt(0); writeInt(1); writeInt(1); writeInt(seconds); writeInt(1) }),
                            box("stsz", bytes { writeInt(0); writeInt(0); writeInt(seconds); samples.forEach { writeInt(it.size + 4) } }),
                            box("stco", bytes { writeInt(0); writeInt(1); writeInt(mdatOffset) })
                        )
                    )
                )
            )
        )
        val mdatOffset = ftyp.size + moov(0).size + 8
        val mdat = box("mdat", bytes { samples.forEach { writeInt(it.size); write(it) } })
        return ftyp + moov(mdatOffset) + mdat
    }

    private fun bits(value: Int, count: Int) = Integer.toBinaryString(value).padStart(count, '0')

    /** A NAL unit from its header byte and payload bits: stop bit, alignment, emulation prevention. */
    private fun nal(header: Int, payload: String): ByteArray {
        val rbsp = (payload + "1").let { it + "0".repeat((8 - it.length % 8) % 8) }.chunked(8).map { it.toInt(2) }
        val out = ByteArrayOutputStream().apply { write(header) }
        var zeros = 0
        for (byte in rbsp) {
            if (zeros >= 2 && byte <= 3) out.write(3).also { zeros = 0 }
            out.write(byte)
            zeros = if (byte == 0) zeros + 1 else 0
        }
        return out.toByteArray()
    }

    private fun bytes(write: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        return bytes { writeInt(body.size + 8); writeBytes(type); write(body) }
    }
}
