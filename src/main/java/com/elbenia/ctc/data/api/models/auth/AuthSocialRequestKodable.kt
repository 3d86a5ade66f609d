/*
 * Converts AuthSocialRequest to and from JSON with the Kodable reader and writer. readValue
 * gathers each known key into a nullable local, checks that both were found, and then builds the
 * data class. writeValue emits the two fields in a fixed order, providerId then token. The kodable
 * extension lets callers reach this converter from AuthSocialRequest::class.
 */
package com.elbenia.ctc.data.api.models.auth

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert
import kotlin.reflect.KClass
import kotlin.sequences.sequenceOf

object AuthSocialRequestKodable : IKodable<AuthSocialRequest> {
    override fun readValue(reader: JsonReader): AuthSocialRequest {
        var _providerId: Int? = null
        var _token: String? = null

        // Keys may arrive in any order. A repeated key keeps its last value, and any other key is
        // skipped so the reader moves on to the next key.
        reader.iterateObject {
            when (it) {
                "providerId" -> _providerId = IntKodable.readValueOrNull(reader)

                "token" -> _token = StringKodable.readValueOrNull(reader)

                else -> reader.skipValue()
            }
        }

        propertyAssert(_providerId, "providerId", "com.elbenia.ctc.data.api.models.auth.AuthSocialRequest")
        propertyAssert(_token, "token", "com.elbenia.ctc.data.api.models.auth.AuthSocialRequest")

        return AuthSocialRequest(providerId = _providerId!!, token = _token!!)
    }

    override fun writeValue(writer: JsonWriter, instance: AuthSocialRequest) {
        writer.iterateObject(
            sequenceOf(
                objectProperty("providerId", instance.providerId) { IntKodable.writeValue(this, instance.providerId) },
                objectProperty("token", instance.token) { StringKodable.writeValue(this, instance.token) }
            )
        )
    }
}

/**
 * JvmName gives this extension its own JVM method name, because the type argument of KClass is
 * erased.
 */
@JvmName("AuthSocialRequestKodable_kodable")
fun KClass<AuthSocialRequest>.kodable(): IKodable<AuthSocialRequest> = AuthSocialRequestKodable
