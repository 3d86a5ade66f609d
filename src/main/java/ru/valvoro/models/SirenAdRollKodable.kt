/*
 * Decodes a JSON object into SirenAdRoll, reading "params" through SirenAdRollParamsKodable and
 * "items" as a list through SirenAdItemKodable.list, skipping other keys. Both fields are
 * required, and they are checked only after the whole object is read, because keys may arrive in
 * any order.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

@Suppress("UNCHECKED_CAST")
object SirenAdRollKodable : IKodable<SirenAdRoll> { override fun readValue(reader: JsonReader): SirenAdRoll {
    var `paramsProp`: SirenAdRollParams? = null             
    var `itemsProp`: List<SirenAdItem>? = null              
    
    reader.iterateObject {
        when (it) {
            "params" -> `paramsProp` = readValueOrNull(SirenAdRollParamsKodable, reader)
            "items" -> `itemsProp` = readValueOrNull(SirenAdItemKodable.list, reader)
            else -> reader.skipValue()
        }
    }
    
    // A missing key leaves its variable at the initial null, which these checks reject.
    propertyAssert(`paramsProp`, "params", "ru.valvoro.models.SirenAdRoll")
    propertyAssert(`itemsProp`, "items", "ru.valvoro.models.SirenAdRoll")
    
    return SirenAdRoll(params = `paramsProp`!!, items = `itemsProp`!!)
}}

@JvmName("SirenAdRollKodable_kodable")
fun KClass<SirenAdRoll>.kodable(): IKodable<SirenAdRoll> = SirenAdRollKodable
