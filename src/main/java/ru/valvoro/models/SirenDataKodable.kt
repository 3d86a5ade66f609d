/*
 * Decodes a JSON object into SirenData, the payload under SirenAdModel's "data" key, by reading
 * "config" through SirenConfigKodable and "playlist" through SirenPlaylistKodable. Both are
 * required: the checks run after iterateObject returns, and the !! unwraps then build the result.
 */
package ru.valvoro.models

import kotlin.reflect.KClass
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

@Suppress("UNCHECKED_CAST")
object SirenDataKodable : IKodable<SirenData> { override fun readValue(reader: JsonReader): SirenData {
    var `configProp`: SirenConfig? = null                 
    var `playlistProp`: SirenPlaylist? = null             
    
    reader.iterateObject {
        when (it) {
            "config" -> `configProp` = readValueOrNull(SirenConfigKodable, reader)
            "playlist" -> `playlistProp` = readValueOrNull(SirenPlaylistKodable, reader)
            else -> reader.skipValue()
        }
    }
    
    // Nested parsing happens inside the loop, so an error in the config or playlist value surfaces
    // before these checks run.
    propertyAssert(`configProp`, "config", "ru.valvoro.models.SirenData")
    propertyAssert(`playlistProp`, "playlist", "ru.valvoro.models.SirenData")
    
    return SirenData(config = `configProp`!!, playlist = `playlistProp`!!)
}}

@JvmName("SirenDataKodable_kodable")
fun KClass<SirenData>.kodable(): IKodable<SirenData> = SirenDataKodable
