/*
 * Reads one JSON object into a SirenStream by collecting its protocol and url while iterating the
 * keys, then checking that both were present before building the model.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

/**
 *
 * Kodable proxy for [SirenStream] model
 *
 */
object SirenStreamKodable : IKodable<SirenStream> {

    override fun readValue(reader: JsonReader): SirenStream =
            reader.run {

                var protocol: String? = null
                var url: String? = null

                // Unknown keys are skipped. A repeated key keeps its last value.
                iterateObject { key ->
                    when (key) {
                        "protocol" -> protocol = StringKodable.readValueOrNull(reader)
                        "url" -> url = StringKodable.readValueOrNull(reader)
                        else -> reader.skipValue()
                    }
                }

                propertyAssert(protocol, "protocol", "ru.lorveren.models.SirenStream")
                propertyAssert(url, "url", "ru.lorveren.models.SirenStream")

                // The non-null assertions throw on any field that is still null instead of
                // building a model.
                SirenStream(protocol = protocol!!, url = url!!)
            }
}
