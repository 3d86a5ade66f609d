/*
 * Builds an ordered queue of live stream sources from a LiveStreamInfo and hands them out one at a
 * time for playback retries. The queue is filled once at construction, grouping sources by format
 * in srcOrder's order. getActualStreamData returns the head repeatedly until maxTriesForOneUrl is
 * reached, removing it on the last try. isUrlsQueueEmpty and isNeedDrmInfo inspect that same
 * queue, while the ad lists are read straight from the stream info.
 */
package ru.welsavia.channelone.tv1player.player

import java.util.LinkedList
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.player.model.mapper.StreamDataMapper
import ru.welsavia.channelone.tv1player.util.Loggi

class LiveStreamInfoResolver @JvmOverloads constructor(
    private val liveStreamInfo: LiveStreamInfo,
    private val srcOrder: List<VideoType>,
    private val maxTriesForOneUrl: Int = 1,
    private val initialBitrate: Int = Int.MAX_VALUE
) {

    /**
     * Initialised while the object is constructed, after the constructor properties are assigned,
     * so liveStreamInfo and srcOrder are already available.
     */
    private val urlsQueue = createStreamUrlsQueue()

    /**
     * Counts how often the current head has been handed out. It is reset to 1 each time the head
     * is polled.
     */
    private var currentStreamDataRuns = 1

    val preRollUrls: List<AdObject>?
        get() = liveStreamInfo.preRollUrl

    val midRollUrls: List<AdObject>?
        get() = liveStreamInfo.midRollUrl

    val pauseRollUrls: List<AdObject>?
        get() = liveStreamInfo.pauseRollUrl

    val isUrlsQueueEmpty: Boolean
        get() = urlsQueue.isEmpty()

    /**
     * Looks at the source the next call will return; peek gives null on an empty queue, so the
     * result is then false.
     */
    val isNeedDrmInfo: Boolean
        get() = urlsQueue.peek()?.videoType == VideoType.MPDP

    /*
     * The main video URLs are stored in a queue. The current url is returned up to
     * maxTriesForOneUrl times before it is removed from the queue.
     */
    fun getActualStreamData(): SourceInfo {
        // Callers must check isUrlsQueueEmpty first or handle EmptyUrlsQueueException.
        if (isUrlsQueueEmpty) throw EmptyUrlsQueueException("Stream error - urls queue is empty")

        // With maxTriesForOneUrl = 3, successive calls return peek (count 1→2), peek (2→3), then
        // poll (reset to 1), so each URL is served three times. With the default of 1, or any
        // value below 1, every call polls.
        val currentUrl = if (currentStreamDataRuns < maxTriesForOneUrl) {
            currentStreamDataRuns++
            urlsQueue.peek()
        } else {
            currentStreamDataRuns = 1
            urlsQueue.poll()
        }

        Loggi.d("Current live stream data is : $currentUrl")

        return currentUrl
    }

    private fun createStreamUrlsQueue(): LinkedList<SourceInfo> {
        val urlsQueue = LinkedList<SourceInfo>()

        // A format listed twice in srcOrder has its sources added twice.
        srcOrder.forEach { videoType ->
            when (videoType) {
                VideoType.MPDP -> {
                    urlsQueue.addAll(
                        StreamDataMapper.mapMpdpUrls(
                            liveStreamInfo.liveMpdpStreamPlaylist,
                            liveStreamInfo.dashTimeStampDeltaMs,
                            liveStreamInfo.timeZoneMs,
                            initialBitrate
                        )
                    )
                }
                VideoType.MPD -> {
                    urlsQueue.addAll(
                        StreamDataMapper.mapMpdUrls(
                            liveStreamInfo.liveMpdStreamPlaylist,
                            liveStreamInfo.dashTimeStampDeltaMs,
                            liveStreamInfo.timeZoneMs,
                            initialBitrate
                        )
                    )
                }
                VideoType.HLS -> {
                    urlsQueue.addAll(
                        StreamDataMapper.mapHlsUrls(
                            liveStreamInfo.liveHlsStreamPlaylist,
                            liveStreamInfo.hlsTimeStampDeltaMs,
                            liveStreamInfo.timeZoneMs,
                            initialBitrate
                        )
                    )
                }
                else -> Loggi.w("Unsupported streaming format")
            }
        }

        return urlsQueue
    }
}
