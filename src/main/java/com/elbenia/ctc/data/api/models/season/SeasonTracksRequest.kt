/*
 * Request body asking for one season's tracks by numeric id; it is send-only, so reading throws
 * UnsupportedOperationException.
 */
package com.elbenia.ctc.data.api.models.season

import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The tracks of one season.
 */
data class SeasonTracksRequest(
    val seasonId: Long
)

object SeasonTracksRequestKodable : IKodable<SeasonTracksRequest> {
    override fun readValue(reader: JsonReader): SeasonTracksRequest = throw UnsupportedOperationException()

    /**
     * SeasonTracksRequest(12) is written as {"seasonId":12}, with the id as a JSON number.
     */
    override fun writeValue(writer: JsonWriter, instance: SeasonTracksRequest) = writer.iterateObject(sequenceOf(
        objectProperty("seasonId", instance.seasonId) { LongKodable.writeValue(this, instance.seasonId) }
    ))
}
