// Stand-in for the hosts of the app's media, part of the stand-in server (see StandInServer.kt):
// each track's HLS stream on the media host of the player's configs (a playlist and its segments,
// made by StandInVideo), and the images that the stand-in's answers name on the image host, each a
// plain solid placeholder JPEG of the named size, its colour told by its kind and its id.
package com.elbenia.ctc.standin

import fi.iki.elonen.NanoHTTPD
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class StandInMedia(private val server: StandInServer) {

    private val store get() = server.store

    /** The paths of the images served, in order ("<kind>/<width>x<height>/<id>.jpg"). */
    val imagesServed: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private fun send(type: String, data: ByteArray) =
        NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, type, ByteArrayInputStream(data), data.size.toLong())

    /** A track's stream, refused for a track that has none. */
    private fun stream(call: StandInCall): Track {
        val track = store.track(call.groups[0].toLong())?.second ?: throw Refused(404, "No track ${call.groups[0]}")
        if (track.geoBlocked) throw Refused(403, "Track ${track.id} is not available in this region")
        return track
    }

    fun register() = with(server) {
        val streams = store.site.player.streamUrl.substringAfter("://")
        val (host, path) = streams.substringBefore('/') to streams.substringAfter('/')
        val segments = store.site.player.streamSegments
        route("GET", "$path(\\d+)/index\\.m3u8", host) { call ->
            stream(call)
            send("application/vnd.apple.mpegurl", StandInVideo.playlist(0, segments, ended = true).toByteArray())
        }
        route("GET", "$path(\\d+)/init\\.mp4", host) { call -> stream(call).let { send("video/mp4", StandInVideo.initSegment()) } }
        route("GET", "$path(\\d+)/(\\d+)\\.m4s", host) { call ->
            stream(call)
            val number = call.groups[1].toInt()
            if (number >= segments) throw Refused(404, "The stream has $segments segments")
            send("video/mp4", StandInVideo.segment(number))
        }
        route("GET", "([a-z-]+)/(\\d+)x(\\d+)/(\\d+)\\.jpg", StandInContent.IMAGE_HOST) { call ->
            val (kind, width, height, id) = call.groups
            imagesServed += call.path
            placeholder(kind, id.toLong(), width.toInt(), height.toInt(), "jpeg")
        }
    }

    /** A plain solid image of that size, its colour told by its kind and its id. */
    fun placeholder(kind: String, id: Long, width: Int, height: Int, format: String): NanoHTTPD.Response {
        val colour = Color.getHSBColor((kind.hashCode() and 0xff) / 256f, 0.5f, 0.4f + id % 5 * 0.1f)
        val image = BufferedImage(width.coerceIn(1, 2000), height.coerceIn(1, 2000), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = colour; fillRect(0, 0, image.width, image.height); dispose() }
        return send("image/$format", ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray())
    }
}
