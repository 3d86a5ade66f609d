/*
 * The three public functions differ only in the VideoType they pass to map, so every SourceInfo
 * built from one list shares its format, timeshift, time zone shift and starting bitrate.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.StreamUrl
import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * Turns each format's stream URLs into what the player plays, in the order given.
 */
internal object StreamDataMapper {

    fun mapHlsUrls(urls: List<StreamUrl>, timeshiftMs: Long, timeZoneMs: Long, initialBitrate: Int) =
        map(urls, VideoType.HLS, timeshiftMs, timeZoneMs, initialBitrate)

    fun mapMpdUrls(urls: List<StreamUrl>, timeshiftMs: Long, timeZoneMs: Long, initialBitrate: Int) =
        map(urls, VideoType.MPD, timeshiftMs, timeZoneMs, initialBitrate)

    fun mapMpdpUrls(urls: List<StreamUrl>, timeshiftMs: Long, timeZoneMs: Long, initialBitrate: Int) =
        map(urls, VideoType.MPDP, timeshiftMs, timeZoneMs, initialBitrate)

    /**
     * The transformed URL becomes the one played, and the list's own URL is kept as origUrl; an
     * empty list gives an empty list.
     */
    private fun map(urls: List<StreamUrl>, type: VideoType, timeshiftMs: Long, timeZoneMs: Long, initialBitrate: Int) =
        urls.map { SourceInfo(it.transformedUrl, type, it.origUrl, timeshiftMs, timeZoneMs, initialBitrate) }
}
