/*
 * Turns a flat JSON object into a Placeholder that holds a string-to-string map of its scalar
 * fields.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

internal object PlaceholderKodable : IKodable<Placeholder> {

    override fun readValue(reader: JsonReader): Placeholder {
        val map = mutableMapOf<String, String>()

        // Only numeric and string values are kept, numbers as their text form
        reader.iterateObject { fieldName ->
            when (nextType()) {
                JsonEntity.number -> map[fieldName] = readNumber().toString()
                JsonEntity.string -> map[fieldName] = readString()
                else -> skipValue()
            }
        }

        return Placeholder(map)
    }

    override fun writeValue(writer: JsonWriter, instance: Placeholder) = Unit
}
