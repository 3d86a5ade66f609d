/*
 * Request body for a social login: the provider's numeric id and the OAuth code, written by a
 * send-only kodable.
 */
package com.elbenia.ctc.data.api.models.auth

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * A social login with the OAuth code the provider gave.
 */
data class AuthSocialCodeRequest(
    val providerId: Int,
    val code: String
)

object AuthSocialCodeRequestKodable : IKodable<AuthSocialCodeRequest> {
    /**
     * The server never returns this shape, so reading throws UnsupportedOperationException.
     */
    override fun readValue(reader: JsonReader): AuthSocialCodeRequest = throw UnsupportedOperationException()

    /**
     * Fields go out in declaration order, and the code is passed through untouched:
     * AuthSocialCodeRequest(3, "abc") is written as {"providerId":3,"code":"abc"}.
     */
    override fun writeValue(writer: JsonWriter, instance: AuthSocialCodeRequest) = writer.iterateObject(sequenceOf(
        objectProperty("providerId", instance.providerId) { IntKodable.writeValue(this, instance.providerId) },
        objectProperty("code", instance.code) { StringKodable.writeValue(this, instance.code) }
    ))
}
