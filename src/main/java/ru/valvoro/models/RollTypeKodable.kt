/*
 * Maps a JSON string to a RollType by exact constant name, and writes a RollType back as its name.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

internal object RollTypeKodable : IKodable<RollType> {

    override fun readValue(reader: JsonReader): RollType =
        try {
            // Any exception while reading or matching the name yields preroll.
            RollType.valueOf(reader.readString())
        } catch (e: Exception) {
            RollType.preroll
        }

    override fun writeValue(writer: JsonWriter, instance: RollType) {
        writer.writeString(instance.name)
    }
}
