/*
 * Decodes a login response from JSON in three nested steps: the response object holds data, data
 * holds attributes and a type string, and attributes holds player_token. Each reader walks its
 * object's keys, keeps the ones it knows and skips the value of any other key, so extra server
 * fields are ignored. Every field read here is required, so a response without a player token
 * yields no object.
 */
package com.elbenia.ctc.domain.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object BeholderLoginResponseKodable : IKodable<BeholderLoginResponse> {
    override fun readValue(reader: JsonReader): BeholderLoginResponse {
        var data: BeholderLoginData? = null
        // A key seen twice keeps its later value, since each match simply reassigns the local.
        reader.iterateObject {
            when (it) {
                "data" -> data = BeholderLoginDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(data, "data", "com.elbenia.ctc.domain.models.BeholderLoginResponse")
        return BeholderLoginResponse(data!!)
    }
}

object BeholderLoginDataKodable : IKodable<BeholderLoginData> {
    override fun readValue(reader: JsonReader): BeholderLoginData {
        var attributes: BeholderLoginAttributes? = null
        var type: String? = null
        reader.iterateObject {
            when (it) {
                "attributes" -> attributes = BeholderLoginAttributesKodable.readValueOrNull(reader)
                "type" -> type = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(attributes, "attributes", "com.elbenia.ctc.domain.models.BeholderLoginData")
        propertyAssert(type, "type", "com.elbenia.ctc.domain.models.BeholderLoginData")
        // type is only checked for presence; any string is accepted.
        return BeholderLoginData(attributes!!, type!!)
    }
}

object BeholderLoginAttributesKodable : IKodable<BeholderLoginAttributes> {
    override fun readValue(reader: JsonReader): BeholderLoginAttributes {
        var playerToken: String? = null
        reader.iterateObject {
            when (it) {
                "player_token" -> playerToken = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        propertyAssert(playerToken, "player_token", "com.elbenia.ctc.domain.models.BeholderLoginAttributes")
        return BeholderLoginAttributes(playerToken!!)
    }
}
