/*
 * Request body for removing one track from continue-watching; it is written only, and reading
 * throws UnsupportedOperationException.
 */
package com.elbenia.ctc.data.api.models.continuewatching

import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The track to take out of the user's continue-watching list.
 */
data class DeleteContinueWatchRequest(
    val trackId: String
)

object DeleteContinueWatchRequestKodable : IKodable<DeleteContinueWatchRequest> {
    override fun readValue(reader: JsonReader): DeleteContinueWatchRequest = throw UnsupportedOperationException()

    /**
     * Here the track id is a string, unlike the numeric one in TrackWithId: "77" is written as
     * {"trackId":"77"}, a JSON string.
     */
    override fun writeValue(writer: JsonWriter, instance: DeleteContinueWatchRequest) = writer.iterateObject(sequenceOf(
        objectProperty("trackId", instance.trackId) { StringKodable.writeValue(this, instance.trackId) }
    ))
}
