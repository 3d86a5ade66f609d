// Replacement for the kodable JSON codec library (see IKodable.kt): a writer over Gson's
// streaming JsonWriter.
package pro.horovodovodo4ka.kodable.core.json

import java.io.Writer
import com.google.gson.stream.JsonWriter as GsonWriter

/**
 * One property of an object being written: its name and what writes its value.
 */
typealias ObjectProperty = Pair<String, (JsonWriter) -> Unit>

/**
 * A property written by [write]; a property whose [value] is null is written as JSON null.
 */
fun objectProperty(name: String, value: Any?, write: JsonWriter.() -> Unit): ObjectProperty =
    name to { writer: JsonWriter -> if (value == null) writer.writeNull() else writer.write() }

class JsonWriter(target: Writer) {

    private val gson = GsonWriter(target).apply { serializeNulls = true }

    fun iterateObject(properties: Sequence<ObjectProperty>) {
        gson.beginObject()
        properties.forEach { (name, write) ->
            gson.name(name)
            write(this)
        }
        gson.endObject()
    }

    fun iterateArray(elements: Sequence<() -> Unit>) {
        gson.beginArray()
        elements.forEach { it() }
        gson.endArray()
    }

    fun writeString(value: String) {
        gson.value(value)
    }

    fun writeNumber(value: Number) {
        gson.value(value)
    }

    fun writeBoolean(value: Boolean) {
        gson.value(value)
    }

    fun writeNull() {
        gson.nullValue()
    }

    fun flush() = gson.flush()
}
