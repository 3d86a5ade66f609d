/*
 * Decodes a JSON object into SirenConfig, reading the "ad" key through SirenAdKodable and skipping
 * the rest; "ad" is optional, so a config without it decodes with ad set to null.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.json.JsonReader

@Suppress("UNCHECKED_CAST")
object SirenConfigKodable : IKodable<SirenConfig> { override fun readValue(reader: JsonReader): SirenConfig {
    var `adProp`: SirenAd? = null               
    
    reader.iterateObject {
        // If "ad" repeats, each one is decoded and the last wins.
        when (it) {
            "ad" -> `adProp` = readValueOrNull(SirenAdKodable, reader)
            else -> reader.skipValue()
        }
    }
    
    
    return SirenConfig(ad = `adProp`)
}}

@JvmName("SirenConfigKodable_kodable")
fun KClass<SirenConfig>.kodable(): IKodable<SirenConfig> = SirenConfigKodable
