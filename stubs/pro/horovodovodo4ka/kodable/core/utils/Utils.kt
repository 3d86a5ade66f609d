// Replacement for the kodable JSON codec library (see IKodable.kt): checks and whole-text
// decoding and encoding.
package pro.horovodovodo4ka.kodable.core.utils

import java.io.StringWriter
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

class KodableException(message: String) : RuntimeException(message)

/**
 * Fails with the property's and the type's name when a required property was missing or null.
 */
fun propertyAssert(value: Any?, property: String, type: String) {
    if (value == null) throw KodableException("Property '$property' of '$type' is missing or null")
}

fun <T> IKodable<T>.dekode(json: String): T = readValue(JsonReader(json))

fun <T> IKodable<T>.enkode(instance: T): String {
    val out = StringWriter()
    JsonWriter(out).also { writeValue(it, instance) }.flush()
    return out.toString()
}
