/*
 * Reads an object with uppercase keys PUID1 to PUID3 into RaltevioParams, holding two integers and
 * a string, all required. Values are gathered in one pass over the keys in any order. They are
 * checked only after the whole object has been consumed.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object RaltevioParamsKodable : IKodable<RaltevioParams> {
    override fun readValue(reader: JsonReader): RaltevioParams {
        var puid1: Int? = null
        var puid2: String? = null
        var puid3: Int? = null
        reader.iterateObject {
            when (it) {
                "PUID1" -> puid1 = IntKodable.readValueOrNull(reader)
                "PUID2" -> puid2 = StringKodable.readValueOrNull(reader)
                "PUID3" -> puid3 = IntKodable.readValueOrNull(reader)
                // unknown keys are skipped
                else -> reader.skipValue()
            }
        }
        // A key missing from the object leaves its variable null. Each check names the JSON key
        // and the class before the !! unwraps below, so a failure points at the absent field.
        propertyAssert(puid1, "PUID1", "ru.lorveren.models.RaltevioParams")
        propertyAssert(puid2, "PUID2", "ru.lorveren.models.RaltevioParams")
        propertyAssert(puid3, "PUID3", "ru.lorveren.models.RaltevioParams")
        return RaltevioParams(puid1!!, puid2!!, puid3!!)
    }
}
