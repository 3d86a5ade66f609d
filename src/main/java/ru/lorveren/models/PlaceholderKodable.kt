/*
 * Reads a JSON object into a Placeholder that wraps a map of string values. Writing does nothing.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

object PlaceholderKodable: IKodable<Placeholder>{
    override fun readValue(reader: JsonReader): Placeholder = reader.run {
        val placeholderMap = mutableMapOf<String, String>()
        // Numbers are stored as their toString text and strings as they are. Any other kind of
        // value, such as a nested object or array, is skipped, so that key is left out of the map.
        iterateObject { key ->
            when(nextType()){
                JsonEntity.number -> placeholderMap[key] = readNumber().toString()
                JsonEntity.string -> placeholderMap[key] = readString()
                else -> skipValue()
            }
        }
        Placeholder(placeholderMap)
    }

    // Placeholders are never written back
    override fun writeValue(writer: JsonWriter, instance: Placeholder) {
    }

}
