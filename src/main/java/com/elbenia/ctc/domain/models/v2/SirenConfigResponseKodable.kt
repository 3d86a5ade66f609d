package com.elbenia.ctc.domain.models.v2

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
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
        propertyAssert(items, "items", "com.elbenia.ctc.domain.models.v2.SirenPlaylist")
        return SirenPlaylist(items!!)
    }
}

object SirenPlaylistItemKodable : IKodable<SirenPlaylistItem> {
    override fun readValue(reader: JsonReader): SirenPlaylistItem {
        var trackId: Long? = null
        var errors: List<SirenError>? = null
        reader.iterateObject {
            when (it) {
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "errors" -> errors = SirenErrorKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(trackId, "trackId", "com.elbenia.ctc.domain.models.v2.SirenPlaylistItem")
        return SirenPlaylistItem(trackId!!, errors)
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
        propertyAssert(code, "code", "com.elbenia.ctc.domain.models.v2.SirenError")
        return SirenError(code!!)
    }
}
