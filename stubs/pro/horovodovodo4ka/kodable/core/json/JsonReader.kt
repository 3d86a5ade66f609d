// Replacement for the kodable JSON codec library (see IKodable.kt): a reader over Gson's
// streaming JsonReader.
package pro.horovodovodo4ka.kodable.core.json

import com.google.gson.stream.JsonToken
import java.io.Reader
import java.io.StringReader
import com.google.gson.stream.JsonReader as GsonReader

/**
 * The kind of the next JSON value.
 */
enum class JsonEntity { `object`, array, string, number, boolean, `null`, end }

class JsonReader(source: Reader) {

    constructor(json: String) : this(StringReader(json))

    private val gson = GsonReader(source).apply { isLenient = true }

    fun nextType(): JsonEntity = when (gson.peek()) {
        JsonToken.BEGIN_OBJECT -> JsonEntity.`object`
        JsonToken.BEGIN_ARRAY -> JsonEntity.array
        JsonToken.STRING -> JsonEntity.string
        JsonToken.NUMBER -> JsonEntity.number
        JsonToken.BOOLEAN -> JsonEntity.boolean
        JsonToken.NULL -> JsonEntity.`null`
        else -> JsonEntity.end
    }

    /**
     * Calls [block] with each property name of the next object; the block reads or skips the
     * property's value.
     */
    fun iterateObject(block: (String) -> Unit) {
        gson.beginObject()
        while (gson.hasNext()) block(gson.nextName())
        gson.endObject()
    }

    /**
     * Calls [block] once for each element of the next array; the block reads or skips it.
     */
    fun iterateArray(block: () -> Unit) {
        gson.beginArray()
        while (gson.hasNext()) block()
        gson.endArray()
    }

    fun skipValue() = gson.skipValue()

    /** A JSON string; a number is given as its text. */
    fun readString(): String = gson.nextString()

    /**
     * A JSON number: a Long when it is whole and fits, else a Double. Anything else throws and
     * leaves the value unread.
     */
    fun readNumber(): Number {
        if (gson.peek() != JsonToken.NUMBER) throw IllegalStateException("Expected a number but was ${gson.peek()}")
        val text = gson.nextString()
        return text.toLongOrNull() ?: text.toDouble()
    }

    fun readBoolean(): Boolean = gson.nextBoolean()
}
