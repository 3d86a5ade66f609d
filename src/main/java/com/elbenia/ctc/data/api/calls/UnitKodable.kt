package com.elbenia.ctc.data.api.calls

import java.io.EOFException
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

/**
 * For calls whose answer carries nothing the app reads: the value, if any, is skipped; the input
 * is sent as an empty object.
 */
object UnitKodable : IKodable<Unit> {
    override fun readValue(reader: JsonReader) {
        try {
            // This skips one whole value of any type, so an object, an array or null all decode to
            // Unit.
            reader.skipValue()
        } catch (e: EOFException) {
            // An empty body: nothing to skip.
        }
    }

    override fun writeValue(writer: JsonWriter, instance: Unit) {
        // This writes {} rather than nothing, so the request always carries a JSON body.
        writer.iterateObject(emptySequence())
    }
}
