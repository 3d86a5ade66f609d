/*
 * Decodes a track's player config response into its data: a config that is skipped, and a playlist
 * of items. Each item carries a track id, optional descriptive fields, error codes, stream and
 * preview lists, and links to the previous and next tracks. Each stream has a protocol, a url, a
 * DRM type and a licence url. Readers run top down, each handing nested values to the reader of
 * that type and skipping keys it does not know. Required fields are checked only after the whole
 * object is read.
 */
package com.elbenia.ctc.domain.models.v2

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object SirenConfigResponseKodable : IKodable<SirenConfigResponse> {
    override fun readValue(reader: JsonReader): SirenConfigResponse {
        var data: SirenData? = null
        reader.iterateObject {
            when (it) {
                "data" -> data = SirenDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // data is required; a response without it decodes to nothing.
        propertyAssert(data, "data", "com.elbenia.ctc.domain.models.v2.SirenConfigResponse")
        return SirenConfigResponse(data!!)
    }
}

object SirenDataKodable : IKodable<SirenData> {
    override fun readValue(reader: JsonReader): SirenData {
        var config: SirenConfig? = null
        var playlist: SirenPlaylist? = null
        reader.iterateObject {
            when (it) {
                "config" -> config = SirenConfigKodable.readValueOrNull(reader)
                "playlist" -> playlist = SirenPlaylistKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Both config and playlist must be present; config may be any JSON value, since its reader
        // only skips it.
        propertyAssert(config, "config", "com.elbenia.ctc.domain.models.v2.SirenData")
        propertyAssert(playlist, "playlist", "com.elbenia.ctc.domain.models.v2.SirenData")
        return SirenData(config!!, playlist!!)
    }
}

/**
 * The config's content is read by the ad SDK from the raw JSON, so it is skipped here.
 */
object SirenConfigKodable : IKodable<SirenConfig> {
    override fun readValue(reader: JsonReader): SirenConfig {
        // skipValue consumes the whole value, whatever its shape, so the enclosing iterateObject
        // resumes at the next key.
        reader.skipValue()
        return SirenConfig()
    }
}

object SirenPlaylistKodable : IKodable<SirenPlaylist> {
    override fun readValue(reader: JsonReader): SirenPlaylist {
        var items: List<SirenPlaylistItem>? = null
        reader.iterateObject {
            when (it) {
                "items" -> items = SirenPlaylistItemKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // items must be present but may be an empty array, which gives a playlist with no items.
        propertyAssert(items, "items", "com.elbenia.ctc.domain.models.v2.SirenPlaylist")
        return SirenPlaylist(items!!)
    }
}

object SirenPlaylistItemKodable : IKodable<SirenPlaylistItem> {
    override fun readValue(reader: JsonReader): SirenPlaylistItem {
        var trackId: Long? = null
        var errors: List<SirenError>? = null
        var projectId: Long? = null
        var title: String? = null
        var projectTitle: String? = null
        var thumbnail: String? = null
        var ageLimit: Int? = null
        var duration: Long? = null
        var isPaid: Boolean? = null
        var streams: List<SirenStream>? = null
        var preview: List<SirenStream>? = null
        var previous: LinkedTrackInfo? = null
        var next: LinkedTrackInfo? = null
        // Each local stays null unless its key is seen, which lets the build step below tell
        // absent fields apart.
        reader.iterateObject {
            when (it) {
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "errors" -> errors = SirenErrorKodable.list.readValueOrNull(reader)
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "projectTitle" -> projectTitle = StringKodable.readValueOrNull(reader)
                "thumbnail" -> thumbnail = StringKodable.readValueOrNull(reader)
                "ageLimit" -> ageLimit = IntKodable.readValueOrNull(reader)
                "duration" -> duration = LongKodable.readValueOrNull(reader)
                "isPaid" -> isPaid = BooleanKodable.readValueOrNull(reader)
                "streams" -> streams = SirenStreamKodable.list.readValueOrNull(reader)
                "preview" -> preview = SirenStreamKodable.list.readValueOrNull(reader)
                "previous" -> previous = LinkedTrackInfoKodable.readValueOrNull(reader)
                "next" -> next = LinkedTrackInfoKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Only trackId is required, so an item with just trackId and errors, and no streams, still
        // decodes.
        propertyAssert(trackId, "trackId", "com.elbenia.ctc.domain.models.v2.SirenPlaylistItem")
        // Absent fields take the model's defaults: isPaid is false and streams and preview are
        // empty. errors stays null rather than empty, so callers can tell an absent errors key
        // from an empty array. Example: {"trackId": 7} gives trackId 7, isPaid false, no streams
        // and errors null.
        return SirenPlaylistItem(
            trackId!!, errors, projectId, title, projectTitle, thumbnail, ageLimit, duration, isPaid ?: false,
            streams.orEmpty(), preview.orEmpty(), previous, next
        )
    }
}

object SirenStreamKodable : IKodable<SirenStream> {
    override fun readValue(reader: JsonReader): SirenStream {
        var protocol: String? = null
        var url: String? = null
        var drm: DrmType? = null
        var licenseUrl: String? = null
        reader.iterateObject {
            // Keys are matched exactly, so "licenseURL" would be skipped as unknown and leave
            // licenseUrl null.
            when (it) {
                "protocol" -> protocol = StringKodable.readValueOrNull(reader)
                "url" -> url = StringKodable.readValueOrNull(reader)
                "drm" -> drm = DrmTypeKodable.readValueOrNull(reader)
                "licenseUrl" -> licenseUrl = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // protocol and url are required strings, taken as given; an absent drm becomes
        // DrmType.unspecified and licenseUrl stays null.
        propertyAssert(protocol, "protocol", "com.elbenia.ctc.domain.models.v2.SirenStream")
        propertyAssert(url, "url", "com.elbenia.ctc.domain.models.v2.SirenStream")
        return SirenStream(protocol!!, url!!, drm ?: DrmType.unspecified, licenseUrl)
    }
}

object SirenErrorKodable : IKodable<SirenError> {
    override fun readValue(reader: JsonReader): SirenError {
        var code: Int? = null
        reader.iterateObject {
            when (it) {
                "code" -> code = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // code is required; an error object without it is not decoded.
        propertyAssert(code, "code", "com.elbenia.ctc.domain.models.v2.SirenError")
        return SirenError(code!!)
    }
}
