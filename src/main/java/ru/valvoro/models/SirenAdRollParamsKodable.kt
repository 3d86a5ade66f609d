/*
 * Decodes a JSON object into SirenAdRollParams from its "type" string and "limiter" integer,
 * skipping any other key. It runs no required-field check, so an object lacking either key still
 * decodes, with that field null.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader

@Suppress("UNCHECKED_CAST")
object SirenAdRollParamsKodable : IKodable<SirenAdRollParams> { override fun readValue(reader: JsonReader): SirenAdRollParams {
    var `typeProp`: String? = null               
    var `limiterProp`: Int? = null               
    
    reader.iterateObject {
        when (it) {
            "type" -> `typeProp` = readValueOrNull(StringKodable, reader)
            "limiter" -> `limiterProp` = readValueOrNull(IntKodable, reader)
            else -> reader.skipValue()
        }
    }
    
    
    // For example, {"limiter": 3} yields type = null and limiter = 3, and {} yields both null.
    return SirenAdRollParams(type = `typeProp`, limiter = `limiterProp`)
}}

@JvmName("SirenAdRollParamsKodable_kodable")
fun KClass<SirenAdRollParams>.kodable(): IKodable<SirenAdRollParams> = SirenAdRollParamsKodable
