package com.elbenia.ctc.data.api.calls

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

/**
 * For calls whose answer carries nothing the app reads: the value, if any, is skipped; the input
 * is sent as an empty object.
 */
object UnitKodable : IKodable<Unit> {
    override fun readValue(reader: JsonReader) {
        if (reader.nextType() != JsonEntity.end) reader.skipValue()
    }

    override fun writeValue(writer: JsonWriter, instance: Unit) {
        writer.iterateObject(emptySequence())
    }
}
