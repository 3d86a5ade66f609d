/*
 * Builds a LinkedTrackInfo from a JSON object by reading trackId, projectId and season, each of
 * which may be null, and skipping every other key.
 */
package com.elbenia.ctc.domain.models.v2

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader

object LinkedTrackInfoKodable : IKodable<LinkedTrackInfo> {
    override fun readValue(reader: JsonReader): LinkedTrackInfo {
        // These start as null, so a key missing from the object leaves that field null in the
        // result.
        var trackId: Long? = null
        var projectId: Long? = null
        var season: Int? = null
        reader.iterateObject { key ->
            when (key) {
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "projectId" -> projectId = LongKodable.readValueOrNull(reader)
                "season" -> season = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        return LinkedTrackInfo(trackId, projectId, season)
    }
}
