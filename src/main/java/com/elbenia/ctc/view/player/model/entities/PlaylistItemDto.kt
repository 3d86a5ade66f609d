package com.elbenia.ctc.view.player.model.entities

import android.os.Parcelable
import com.elbenia.ctc.domain.models.v2.DrmType
import com.elbenia.ctc.domain.models.v2.LinkedTrackInfo
import com.elbenia.ctc.domain.models.v2.SirenPlaylistItem
import com.elbenia.ctc.domain.models.v2.SirenStream
import com.google.android.exoplayer2.C
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * One track as the player plays it: what to show, the stream (and the preview for who may not
 * watch a paid track), its neighbours, its age limit and length in seconds.
 */
@Parcelize
data class PlaylistItemDto(
    val track_id: Long,
    val project_id: Long,
    val title: String?,
    val projectTitle: String?,
    val thumbnail: String?,
    val minAge: Int,
    val paid: Boolean,
    val duration: Long?,
    val streamContainer: StreamContainer?,
    val previewContainer: StreamContainer?,
    val nextItemConfigUrl: LinkedTrackInfo?,
    val prevItemConfigUrl: LinkedTrackInfo?
) : Parcelable {

    fun isPaid() = paid

    /**
     * A stream: address, content type as ExoPlayer numbers it (C.CONTENT_TYPE_*), and the DRM
     * scheme with its licence server when protected.
     */
    @Parcelize
    data class StreamContainer(
        val mediaUrl: String,
        val contentType: Int,
        val drmUUID: UUID?,
        val licenseUrl: String?
    ) : Parcelable

    companion object {
        /**
         * Protocols are matched after uppercasing. MSS is Smooth Streaming, and MP4 plays as a
         * plain file. Other protocols are ignored.
         */
        private val contentTypes = mapOf(
            "DASH" to C.CONTENT_TYPE_DASH,
            "MSS" to C.CONTENT_TYPE_SS,
            "HLS" to C.CONTENT_TYPE_HLS,
            "MP4" to C.CONTENT_TYPE_OTHER
        )

        /**
         * The first stream with a known protocol wins, in list order. The result is null for an
         * empty list or none known. The Widevine scheme is set only for Widevine streams, and the
         * licence URL is passed on as given.
         */
        private fun List<SirenStream>.container(): StreamContainer? =
            firstNotNullOfOrNull { stream ->
                contentTypes[stream.protocol.uppercase()]?.let { type ->
                    StreamContainer(
                        stream.url,
                        type,
                        if (stream.drm == DrmType.widevine) C.WIDEVINE_UUID else null,
                        stream.licenseUrl
                    )
                }
            }

        /**
         * The item of a player config; null when it has nothing to play (no stream nor preview in
         * a form the player knows, as for a track blocked in the user's region).
         */
        fun fromSirenItem(item: SirenPlaylistItem): PlaylistItemDto? {
            val stream = item.streams.container()
            val preview = item.preview.container()
            // A paid track the user cannot watch still plays through its preview, so only both
            // missing drops the item.
            if (stream == null && preview == null) return null
            // A missing project id or age limit becomes 0.
            return PlaylistItemDto(
                track_id = item.trackId,
                project_id = item.projectId ?: 0,
                title = item.title,
                projectTitle = item.projectTitle,
                thumbnail = item.thumbnail,
                minAge = item.ageLimit ?: 0,
                paid = item.isPaid,
                duration = item.duration,
                streamContainer = stream,
                previewContainer = preview,
                nextItemConfigUrl = item.next,
                prevItemConfigUrl = item.previous
            )
        }
    }
}
