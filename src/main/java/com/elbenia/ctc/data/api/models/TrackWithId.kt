/*
 * Request body for the progress call: one track id, written as a JSON object and never read back.
 */
package com.elbenia.ctc.data.api.models

import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * One track whose watching progress is asked for.
 */
data class TrackWithId(
    val trackId: Long
)

object TrackWithIdKodable : IKodable<TrackWithId> {
    /**
     * The object is only sent, never received, so reading throws UnsupportedOperationException.
     */
    override fun readValue(reader: JsonReader): TrackWithId = throw UnsupportedOperationException()

    /**
     * TrackWithId(42) becomes {"trackId":42}, with the id as a JSON number.
     */
    override fun writeValue(writer: JsonWriter, instance: TrackWithId) = writer.iterateObject(sequenceOf(
        objectProperty("trackId", instance.trackId) { LongKodable.writeValue(this, instance.trackId) }
    ))
}
