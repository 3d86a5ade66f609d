/*
 * Converts DrmType to and from JSON using the enum constant's name, so any unknown or unreadable
 * value becomes unspecified.
 */
package com.elbenia.ctc.domain.models.v2

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

object DrmTypeKodable : IKodable<DrmType> {
    override fun readValue(reader: JsonReader): DrmType = try {
        DrmType.valueOf(reader.readString())
    } catch (e: Exception) {
        // Any failure, such as a string that matches no constant, lands here instead of throwing.
        DrmType.unspecified
    }

    override fun writeValue(writer: JsonWriter, instance: DrmType) {
        // Writing the constant name lets readValue restore the same constant.
        writer.writeString(instance.name)
    }
}
