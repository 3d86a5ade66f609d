package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

/**
 * Unknown or unreadable values fall back to preroll instead of failing the whole parse.
 */
object RollTypeKodable: IKodable<RollType> {
    override fun readValue(reader: JsonReader): RollType = reader.run {
        try {
            RollType.valueOf(readString())
        }
        catch (e: Exception) {
            RollType.preroll
        }

    }

    override fun writeValue(writer: JsonWriter, instance: RollType) {
        writer.writeString(instance.name)
    }
}
