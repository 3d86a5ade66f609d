/*
 * Builds ad creatives from a DOM node through XPath helpers; create returns a Linear when the node
 * has a Linear child and null otherwise. Linear reads its media files, parameters, duration,
 * tracking events, clicks and skip offset once, in its init block. Its media file types set the
 * VPAID, MRAID and video flags. Its tracking and click lists stay mutable, so plusAssign can merge
 * those lists from another Linear.
 */
package ru.lorveren.models

import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text
import ru.lorveren.extensions.xpath

open class Creative {

    class Linear(node: Node) : Creative() {

        val trackingEvents = mutableListOf<TrackingEvent>()
        val mediaFiles: List<MediaFile>
        val videoClicks = mutableListOf<VideoClick>()
        val adParameters: String
        val duration: Double
        val hasVPAID: Boolean
        val hasMRAID: Boolean
        val hasVideo: Boolean
        private val skipOffset: Double

        init {
            // Media files are parsed first because the three flags below depend on them.
            mediaFiles = xpath(node, "MediaFiles/MediaFile").map { MediaFile(it) }
            adParameters = atXPath(node, "AdParameters")?.text() ?: ""
            hasVPAID = mediaFiles.any { it.fileType == AdMediaFileType.VPAID }
            hasMRAID = mediaFiles.any { it.fileType == AdMediaFileType.MRAID }
            hasVideo = mediaFiles.any { it.fileType == AdMediaFileType.VIDEO }
            // Duration must be set before skipOffset, which may scale it; a missing or unparsable
            // value gives 0.0.
            duration = atXPath(node, "Duration")?.text()?.timeInterval() ?: 0.0
            trackingEvents.addAll(xpath(node, "TrackingEvents/Tracking").map { TrackingEvent(it) })
            videoClicks.addAll(xpath(node, "VideoClicks/*").map { VideoClick(it) })
            val skipoffsetStr = atXPath(node, "skipoffset")?.text().orEmpty()
            // The skip offset is either a percentage of the duration or a time value
            skipOffset = if (skipoffsetStr.contains("%")) {
                // For example "25%" with a duration of 20.0 gives 25 / 100 * 20 = 5.0.
                skipoffsetStr.replace("%", "").toDouble() / 100 * duration
            } else {
                // Values without "%" are parsed as a time interval, falling back to 0.0 on null.
                skipoffsetStr.timeInterval() ?: 0.0
            }
        }

        /**
         * Only tracking events and clicks are merged; media files, duration and flags keep this
         * creative's values.
         */
        operator fun plusAssign(other: Linear) {
            trackingEvents.addAll(other.trackingEvents)
            videoClicks.addAll(other.videoClicks)
        }
    }

    companion object {
        fun create(node: Node): Creative? {
            return atXPath(node, "Linear")?.let { Linear(it) }
        }
    }
}
