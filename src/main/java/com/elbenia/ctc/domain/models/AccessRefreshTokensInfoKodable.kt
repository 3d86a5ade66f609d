/*
 * Converts AccessRefreshTokensInfo to and from a JSON object keyed accessToken and refreshToken.
 * Reading walks the keys, keeps both strings, skips any other key and then requires both. Writing
 * emits the two properties in that order.
 */
package com.elbenia.ctc.domain.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert
import kotlin.reflect.KClass

object AccessRefreshTokensInfoKodable : IKodable<AccessRefreshTokensInfo> {

    override fun readValue(reader: JsonReader): AccessRefreshTokensInfo {
        var accessToken: String? = null
        var refreshToken: String? = null
        // A repeated key overwrites the earlier value, so
        // {"accessToken":"a","extra":1,"refreshToken":"r"} gives a and r, with extra skipped.
        reader.iterateObject {
            when (it) {
                "accessToken" -> accessToken = StringKodable.readValueOrNull(reader)
                "refreshToken" -> refreshToken = StringKodable.readValueOrNull(reader)
                // Unknown properties are ignored
                else -> reader.skipValue()
            }
        }
        propertyAssert(accessToken, "accessToken", "com.elbenia.ctc.domain.models.AccessRefreshTokensInfo")
        propertyAssert(refreshToken, "refreshToken", "com.elbenia.ctc.domain.models.AccessRefreshTokensInfo")
        // These non-null assertions throw if either value is still null after the checks above.
        return AccessRefreshTokensInfo(accessToken!!, refreshToken!!)
    }

    override fun writeValue(writer: JsonWriter, instance: AccessRefreshTokensInfo) {
        writer.iterateObject(
            sequenceOf(
                objectProperty("accessToken", instance.accessToken) {
                    StringKodable.writeValue(this, instance.accessToken)
                },
                objectProperty("refreshToken", instance.refreshToken) {
                    StringKodable.writeValue(this, instance.refreshToken)
                }
            )
        )
    }
}

/**
 * Every KClass.kodable() extension has the same JVM signature after erasure, so this distinct JVM
 * name keeps them from clashing.
 */
@JvmName("AccessRefreshTokensInfoKodable_kodable")
fun KClass<AccessRefreshTokensInfo>.kodable(): IKodable<AccessRefreshTokensInfo> = AccessRefreshTokensInfoKodable
