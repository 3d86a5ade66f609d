/*
 * Decodes the player config response: a required host name and optional query parameters, whose
 * values object is read as a string-to-string map.
 */
package com.elbenia.ctc.domain.models.v2

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object PlayerConfigV2ResponseKodable : IKodable<PlayerConfigV2Response> {
    override fun readValue(reader: JsonReader): PlayerConfigV2Response {
        var hostName: String? = null
        var queryParams: QueryParams? = null
        reader.iterateObject {
            when (it) {
                "hostName" -> hostName = StringKodable.readValueOrNull(reader)
                "queryParams" -> queryParams = QueryParamsKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(hostName, "hostName", "com.elbenia.ctc.domain.models.v2.PlayerConfigV2Response")
        // hostName must be present; queryParams stays null when its key is absent.
        return PlayerConfigV2Response(hostName!!, queryParams)
    }
}

object QueryParamsKodable : IKodable<QueryParams> {
    override fun readValue(reader: JsonReader): QueryParams {
        var values: Map<String, String>? = null
        reader.iterateObject {
            when (it) {
                "values" -> values = IntStringKodable.dictionary.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // A queryParams object with no values key gives QueryParams(emptyMap()) rather than an
        // error.
        return QueryParams(values ?: emptyMap())
    }
}
