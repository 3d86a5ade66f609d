/*
 * Reads RaltevioParams from a JSON object whose upper-case PUID1, PUID2 and PUID3 keys map to two
 * Int fields and one String field, all required.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

public object RaltevioParamsKodable : IKodable<RaltevioParams> {

    override fun readValue(reader: JsonReader): RaltevioParams {

        var puid1: Int? = null
        var puid2: String? = null
        var puid3: Int? = null

        // Key matching is case-sensitive, so a lower-case puid1 is skipped as unknown and then
        // fails the PUID1 check.
        reader.iterateObject { key ->
            when (key) {
                "PUID1" -> puid1 = IntKodable.readValueOrNull(reader)
                "PUID2" -> puid2 = StringKodable.readValueOrNull(reader)
                "PUID3" -> puid3 = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        // Each of the three checks guards one !! in the constructor call below.
        propertyAssert(puid1, "PUID1", "ru.valvoro.models.RaltevioParams")

        propertyAssert(puid2, "PUID2", "ru.valvoro.models.RaltevioParams")

        propertyAssert(puid3, "PUID3", "ru.valvoro.models.RaltevioParams")

        return RaltevioParams(
                puid1 = puid1!!,
                puid2 = puid2!!,
                puid3 = puid3!!
        )
    }
}
