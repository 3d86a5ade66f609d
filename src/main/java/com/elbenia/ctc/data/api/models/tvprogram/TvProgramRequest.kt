/*
 * Request body naming the day of the TV programme; it is written as a single string field and
 * cannot be read back.
 */
package com.elbenia.ctc.data.api.models.tvprogram

import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The programme of one day, given as "dd-MM-yyyy".
 */
data class TvProgramRequest(
    val day: String
)

object TvProgramRequestKodable : IKodable<TvProgramRequest> {
    override fun readValue(reader: JsonReader): TvProgramRequest = throw UnsupportedOperationException()

    /**
     * The day string is written unchecked, so the caller must already have formatted it in the
     * documented form.
     */
    override fun writeValue(writer: JsonWriter, instance: TvProgramRequest) = writer.iterateObject(sequenceOf(
        objectProperty("day", instance.day) { StringKodable.writeValue(this, instance.day) }
    ))
}
