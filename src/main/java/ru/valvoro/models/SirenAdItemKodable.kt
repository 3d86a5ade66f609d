/*
 * Reads a SirenAdItem from a JSON object with the string fields "item" and "type"; other keys are
 * skipped, and absent ones stay null.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

internal object SirenAdItemKodable : IKodable<SirenAdItem> {
    override fun readValue(reader: JsonReader): SirenAdItem {
        var item: String? = null
        var type: String? = null
        reader.iterateObject { fieldName ->
            when (fieldName) {
                "type" -> type = StringKodable.readValueOrNull(reader)
                "item" -> item = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // The constructor takes item before type, the reverse of the branches above.
        return SirenAdItem(item, type)
    }
}
