/*
 * Decodes the list of social providers: the response's data array, whose elements are objects with
 * an integer id and a name. Unknown keys are skipped at both levels.
 */
package com.elbenia.ctc.domain.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object SocialProvidersResponseKodable : IKodable<SocialProvidersResponse> {
    override fun readValue(reader: JsonReader): SocialProvidersResponse {
        var data: List<SocialProvider>? = null
        reader.iterateObject {
            when (it) {
                "data" -> data = SocialProviderKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // A missing data key gives an empty list rather than an error, so callers see no providers
        // instead of a failure.
        return SocialProvidersResponse(data ?: emptyList())
    }
}

object SocialProviderKodable : IKodable<SocialProvider> {
    override fun readValue(reader: JsonReader): SocialProvider {
        var id: Int? = null
        var name: String? = null
        reader.iterateObject {
            when (it) {
                "id" -> id = IntKodable.readValueOrNull(reader)
                "name" -> name = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Each element needs both id and name; an element lacking either is not built into a
        // SocialProvider.
        propertyAssert(id, "id", "com.elbenia.ctc.domain.models.SocialProvider")
        propertyAssert(name, "name", "com.elbenia.ctc.domain.models.SocialProvider")
        return SocialProvider(id!!, name!!)
    }
}
