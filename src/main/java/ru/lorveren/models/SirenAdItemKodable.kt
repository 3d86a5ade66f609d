/*
 * Reads a SirenAdItem from a JSON object with optional "item" and "type" keys, skipping any other
 * keys.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object SirenAdItemKodable : IKodable<SirenAdItem> {
    override fun readValue(reader: JsonReader): SirenAdItem = reader.run {
        var item: String? = null
        var type: RollItemType? = null

        // A missing key leaves item or type null. The type string is decoded by constant name
        // through RollItemTypeKodable.
        reader.iterateObject { key ->
            when (key) {
                "item" -> item = StringKodable.readValueOrNull(reader)
                "type" -> type = RollItemTypeKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        SirenAdItem(item, type)
    }

}
