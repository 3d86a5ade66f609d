/*
 * Reads a JSON value as a String whether it arrives as a number or as a string.
 */
package com.elbenia.ctc.domain.models.v2

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

object IntStringKodable: IKodable<String> {
    override fun readValue(reader: JsonReader) = try {
        // A number such as 42 becomes "42"; if reading a number throws, the value is read as a
        // string instead.
        reader.readNumber().toString()
    } catch (e: Exception) {
        reader.readString()
    }

    override fun writeValue(writer: JsonWriter, instance: String) {
        writer.writeString("")
    }
}
