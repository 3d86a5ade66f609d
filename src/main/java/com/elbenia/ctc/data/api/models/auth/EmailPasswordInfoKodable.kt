/*
 * Converts EmailPasswordInfo to and from JSON with the Kodable reader and writer. readValue
 * gathers the email and password keys into nullable locals, asserts that both were found, and
 * constructs the object. writeValue writes email before password. The kodable extension exposes
 * this converter from EmailPasswordInfo::class.
 */
package com.elbenia.ctc.data.api.models.auth

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert
import kotlin.reflect.KClass
import kotlin.sequences.sequenceOf

object EmailPasswordInfoKodable : IKodable<EmailPasswordInfo> {
    override fun readValue(reader: JsonReader): EmailPasswordInfo {
        var _email: String? = null
        var _password: String? = null

        // The order of the when branches does not matter, because matching is by key name.
        // Repeated keys overwrite earlier ones, and all other keys are skipped.
        reader.iterateObject {
            when (it) {
                "password" -> _password = StringKodable.readValueOrNull(reader)

                "email" -> _email = StringKodable.readValueOrNull(reader)

                else -> reader.skipValue()
            }
        }

        propertyAssert(_email, "email", "com.elbenia.ctc.data.api.models.auth.EmailPasswordInfo")
        propertyAssert(_password, "password", "com.elbenia.ctc.data.api.models.auth.EmailPasswordInfo")

        // If a key never appeared, its local stays null, so these non-null assertions rely on the
        // checks above to handle that case.
        return EmailPasswordInfo(email = _email!!, password = _password!!)
    }

    override fun writeValue(writer: JsonWriter, instance: EmailPasswordInfo) {
        writer.iterateObject(
            sequenceOf(
                objectProperty("email", instance.email) { StringKodable.writeValue(this, instance.email) },
                objectProperty("password", instance.password) { StringKodable.writeValue(this, instance.password) }
            )
        )
    }
}

@JvmName("EmailPasswordInfoKodable_kodable")
fun KClass<EmailPasswordInfo>.kodable(): IKodable<EmailPasswordInfo> = EmailPasswordInfoKodable
