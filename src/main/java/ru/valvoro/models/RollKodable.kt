/*
 * Reads a Roll either from a single string or from an object of string values, which become an
 * ordered list plus an optional promo URL.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

internal object RollKodable : IKodable<Roll> {

    /**
     * Compares keys by length first, then naturally, so "2" sorts before "10"; keys of equal
     * length tie only when identical, so the sorted map merges no entries.
     */
    private val byLengthThenNatural =
        compareBy<String> { it.length }.then(naturalOrder())

    override fun readValue(reader: JsonReader) = when (reader.nextType()) {
        JsonEntity.string -> Roll(listOf(reader.readString()))
        JsonEntity.`object` -> {
            val map = StringKodable.dictionary.readValue(reader)
                .toMutableMap()
            // promo_url is removed before sorting so that it stays out of the list.
            val promoUrl = map["promo_url"]
            map.remove("promo_url")

            Roll(map.toSortedMap(byLengthThenNatural).values.toList(), promoUrl)
        }
        else -> Roll(emptyList())
    }

    override fun writeValue(writer: JsonWriter, instance: Roll) = Unit
}
