/*
 * Converts RegisterEmailRequest to and from JSON with the Kodable library. readValue walks the
 * object's keys, gathers email, password and isMailingAllowed into nullable locals, checks that
 * both strings were found, and then builds the request. writeValue emits the same three keys as
 * one object. The kodable() extension on the class returns this singleton.
 */
package com.elbenia.ctc.data.api.models.auth

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert
import kotlin.reflect.KClass

object RegisterEmailRequestKodable : IKodable<RegisterEmailRequest> {
  override fun readValue(reader: JsonReader): RegisterEmailRequest {
    var password: String? = null
    var email: String? = null
    var isMailingAllowed: Boolean? = null

    // Keys other than the three known ones are skipped, so extra fields do not break parsing. A
    // repeated key overwrites the earlier value, so the last one wins.
    reader.iterateObject { key ->
      when (key) {
        "password" -> password = StringKodable.readValueOrNull(reader)
        "email" -> email = StringKodable.readValueOrNull(reader)
        "isMailingAllowed" -> isMailingAllowed = BooleanKodable.readValueOrNull(reader)
        else -> reader.skipValue()
      }
    }

    propertyAssert(email, "email", "com.elbenia.ctc.data.api.models.auth.RegisterEmailRequest")
    propertyAssert(password, "password", "com.elbenia.ctc.data.api.models.auth.RegisterEmailRequest")

    // The !! here rely on the two propertyAssert checks above. isMailingAllowed may be missing or
    // null; for example, {"email":"a","password":"b"} gives false.
    return RegisterEmailRequest(
        email = email!!, password = password!!, isMailingAllowed = isMailingAllowed ?: false
    )
  }

  override fun writeValue(writer: JsonWriter, instance: RegisterEmailRequest) = writer.iterateObject(sequenceOf(
          objectProperty("email", instance.email) { StringKodable.writeValue(this, instance.email) },
          objectProperty("password", instance.password) { StringKodable.writeValue(this, instance.password) },
          objectProperty("isMailingAllowed", instance.isMailingAllowed) { BooleanKodable.writeValue(this, instance.isMailingAllowed) }
  ))
}

/**
 * Serializer/Deserializer for RegisterEmailRequest
 */
@JvmName("RegisterEmailRequestKodable_kodable")
fun KClass<RegisterEmailRequest>.kodable(): IKodable<RegisterEmailRequest> =
  com.elbenia.ctc.data.api.models.auth.RegisterEmailRequestKodable
