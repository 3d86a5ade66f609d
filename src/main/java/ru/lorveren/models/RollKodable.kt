/*
 * Parses a Roll from either a single URL string or an object of URLs, and tags every URL as
 * RollItemType.com. Any other JSON kind gives an empty Roll.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonEntity
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

object RollKodable: IKodable<Roll>{
    // Orders URL keys by length first, then alphabetically
    private val urlComparator: Comparator<String> = compareBy<String> { it.length }.then(naturalOrder())

    override fun readValue(reader: JsonReader): Roll = reader.run {
        when(nextType()) {
            JsonEntity.string -> {
                val url = readString()
                Roll(listOf(RollURLItem(url, RollItemType.com)))
            }
            JsonEntity.`object` -> {

                val dictionary = StringKodable.dictionary.readValue(reader).toMutableMap()
                // promo_url is removed before sorting, so it becomes the Roll's separate promo
                // value instead of one of the URL items. It is null when the key is absent.
                val promoUrl = dictionary["promo_url"]
                dictionary.remove("promo_url")
                val urls = dictionary.toSortedMap(urlComparator).values.map { RollURLItem(it, RollItemType.com) }
                Roll(urls, promoUrl)
            }
            else -> Roll(emptyList())
        }
    }

    // Rolls are never written back
    override fun writeValue(writer: JsonWriter, instance: Roll) {
    }
}
