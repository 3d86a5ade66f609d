package ru.lorveren.models

import com.google.gson.annotations.SerializedName
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

/**
 * Unknown or unreadable values fall back to preroll instead of failing the whole parse.
 */
object RollTypeKodable: IKodable<RollType> {
    override fun readValue(reader: JsonReader): RollType = reader.run {
        try {
            // A type is read by its serialized name (bumber_ad for bumberAd), or by the constant
            // name that writeValue writes.
            val value = readString()
            RollType.values().firstOrNull {
                RollType::class.java.getField(it.name).getAnnotation(SerializedName::class.java)?.value == value
            } ?: RollType.valueOf(value)
        }
        catch (e: Exception) {
            RollType.preroll
        }

    }

    override fun writeValue(writer: JsonWriter, instance: RollType) {
        writer.writeString(instance.name)
    }
}
