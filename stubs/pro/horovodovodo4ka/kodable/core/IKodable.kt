// Replacement for the kodable JSON codec library, which the registry does not serve: the
// members this app calls, written from those calls. Reading and writing go through Gson's
// streaming JsonReader/JsonWriter.
package pro.horovodovodo4ka.kodable.core

import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

/**
 * Reads and writes one type as JSON.
 */
interface IKodable<T> {

    fun readValue(reader: JsonReader): T

    fun writeValue(writer: JsonWriter, instance: T) {
        throw UnsupportedOperationException("${javaClass.name} can't write values")
    }

    /** A JSON array of values of this type. */
    val list: IKodable<List<T>>
        get() = ListKodable(this)

    /** A JSON object whose every property holds a value of this type. */
    val dictionary: IKodable<Map<String, T>>
        get() = DictionaryKodable(this)
}

/**
 * Reads the next value, or consumes a JSON null and gives null.
 */
fun <T> IKodable<T>.readValueOrNull(reader: JsonReader): T? =
    if (reader.nextType() == JsonEntity.`null`) {
        reader.skipValue()
        null
    } else {
        readValue(reader)
    }

@JvmName("readValueOrNullOf")
fun <T> readValueOrNull(kodable: IKodable<T>, reader: JsonReader): T? = kodable.readValueOrNull(reader)

private class ListKodable<T>(private val element: IKodable<T>) : IKodable<List<T>> {

    override fun readValue(reader: JsonReader): List<T> {
        val items = mutableListOf<T>()
        reader.iterateArray { items.add(element.readValue(reader)) }
        return items
    }

    override fun writeValue(writer: JsonWriter, instance: List<T>) =
        writer.iterateArray(instance.asSequence().map { { element.writeValue(writer, it) } })
}

private class DictionaryKodable<T>(private val element: IKodable<T>) : IKodable<Map<String, T>> {

    override fun readValue(reader: JsonReader): Map<String, T> {
        val items = linkedMapOf<String, T>()
        reader.iterateObject { key -> items[key] = element.readValue(reader) }
        return items
    }

    override fun writeValue(writer: JsonWriter, instance: Map<String, T>) =
        writer.iterateObject(instance.asSequence().map { (key, value) ->
            key to { w: JsonWriter -> element.writeValue(w, value) }
        })
}
