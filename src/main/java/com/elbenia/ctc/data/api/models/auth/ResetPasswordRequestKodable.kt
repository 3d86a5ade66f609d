/*
 * Converts ResetPasswordRequest to and from JSON with the Kodable library, reading and writing a
 * single email key. The kodable() extension on the class returns this singleton.
 */
package com.elbenia.ctc.data.api.models.auth

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert
import kotlin.reflect.KClass

object ResetPasswordRequestKodable : IKodable<ResetPasswordRequest> {
  override fun readValue(reader: JsonReader): ResetPasswordRequest {
    var email: String? = null

    // Only the email key is kept; every other key is skipped. If email appears more than once, the
    // last value wins.
    reader.iterateObject { key ->
      when (key) {
        "email" -> email = StringKodable.readValueOrNull(reader)
        else -> reader.skipValue()
      }
    }

    propertyAssert(email, "email", "com.elbenia.ctc.data.api.models.auth.ResetPasswordRequest")

    // The !! relies on the propertyAssert check just above for email.
    return ResetPasswordRequest(email = email!!)
  }

  /**
   * Writes an object with just the email property, such as {"email":"a"}.
   */
  override fun writeValue(writer: JsonWriter, instance: ResetPasswordRequest) = writer.iterateObject(sequenceOf(
          objectProperty("email", instance.email) { StringKodable.writeValue(this, instance.email) }
  ))
}

/**
 * Serializer/Deserializer for ResetPasswordRequest
 */
@JvmName("ResetPasswordRequestKodable_kodable")
fun KClass<ResetPasswordRequest>.kodable(): IKodable<ResetPasswordRequest> =
  com.elbenia.ctc.data.api.models.auth.ResetPasswordRequestKodable
