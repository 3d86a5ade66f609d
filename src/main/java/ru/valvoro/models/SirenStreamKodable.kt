/*
 * Reads one stream object with two required strings, "protocol" and "url", and ignores any other
 * key. Like the playlist reader, it rejects incomplete input by asserting both fields before
 * building the model.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object SirenStreamKodable : IKodable<SirenStream> {
    override fun readValue(reader: JsonReader): SirenStream {
        var protocol: String? = null
        var url: String? = null

        reader.iterateObject {
            when (it) {
                "protocol" -> {
                    protocol = readValueOrNull(StringKodable, reader)
                }
                "url" -> {
                    url = readValueOrNull(StringKodable, reader)
                }
                else -> reader.skipValue()
            }
        }

        // These checks run before the non-null assertions below, so a missing key is reported by
        // name. Protocol is checked first.
        propertyAssert(protocol, "protocol", "ru.valvoro.models.SirenStream")
        propertyAssert(url, "url", "ru.valvoro.models.SirenStream")

        return SirenStream(protocol!!, url!!)
    }
}
