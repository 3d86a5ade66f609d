/*
 * Decodes a JSON object into SirenAdModel by reading its "data" key through SirenDataKodable and
 * ignoring every other key. The "data" value is required: after the object is consumed,
 * propertyAssert checks it and the !! unwrap throws if it is still null.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

@Suppress("UNCHECKED_CAST")
object SirenAdModelKodable : IKodable<SirenAdModel> { override fun readValue(reader: JsonReader): SirenAdModel {
    var `dataProp`: SirenData? = null                      
    
    reader.iterateObject {
        when (it) {
            "data" -> `dataProp` = readValueOrNull(SirenDataKodable, reader)
            else -> reader.skipValue()
        }
    }
    
    propertyAssert(`dataProp`, "data", "ru.valvoro.models.SirenAdModel")
    
    return SirenAdModel(`data` = `dataProp`!!)
}}

@JvmName("SirenAdModelKodable_kodable")
fun KClass<SirenAdModel>.kodable(): IKodable<SirenAdModel> = SirenAdModelKodable
