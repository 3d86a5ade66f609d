/*
 * Decodes the token refresh answer, which nests the tokens as {"data":{"auth":{...}}}. Each level
 * reads only its own key, skips the rest and fails if that key is missing.
 */
package com.elbenia.ctc.data.api.models.auth

import com.elbenia.ctc.domain.models.AccessRefreshTokensInfoKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

/**
 * The answer to a token refresh: the new tokens.
 */
data class TokenResponse(
    val data: TokenData
)

object TokenResponseKodable : IKodable<TokenResponse> {
    override fun readValue(reader: JsonReader): TokenResponse {
        var data: TokenData? = null
        // Unknown keys are skipped, so extra fields from the server don't break decoding.
        reader.iterateObject {
            when (it) {
                "data" -> data = TokenDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // When data never came or was read as null, this check, or at the latest the !! below,
        // ends decoding with an exception.
        propertyAssert(data, "data", "com.elbenia.ctc.data.api.models.auth.TokenResponse")
        return TokenResponse(data!!)
    }
}

object TokenDataKodable : IKodable<TokenData> {
    override fun readValue(reader: JsonReader): TokenData {
        var auth: com.elbenia.ctc.domain.models.AccessRefreshTokensInfo? = null
        reader.iterateObject {
            when (it) {
                "auth" -> auth = AccessRefreshTokensInfoKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(auth, "auth", "com.elbenia.ctc.data.api.models.auth.TokenData")
        return TokenData(auth!!)
    }
}
