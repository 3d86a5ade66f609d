/*
 * Decodes the minimum app version response: a success flag and optional data holding an android
 * object with a version string and a visible flag. The outer reader is lenient, defaulting success
 * and letting data be absent, while the two inner readers require each of their fields.
 */
package com.elbenia.ctc.domain.models.entities

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object AppMinVersionResponseKodable : IKodable<AppMinVersionResponse> {
    override fun readValue(reader: JsonReader): AppMinVersionResponse {
        var success: Boolean? = null
        var data: AppMinVersionData? = null
        // data may be absent, so AppMinVersionResponse can carry a null data even when success is
        // true.
        reader.iterateObject {
            when (it) {
                "success" -> success = BooleanKodable.readValueOrNull(reader)
                "data" -> data = AppMinVersionDataKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // success keeps the model's default, false, when it is missing.
        return AppMinVersionResponse(success ?: false, data)
    }
}

object AppMinVersionDataKodable : IKodable<AppMinVersionData> {
    override fun readValue(reader: JsonReader): AppMinVersionData {
        var android: MinVersionAndroid? = null
        reader.iterateObject {
            when (it) {
                "android" -> android = MinVersionAndroidKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Within data, android is required: {"data": {}} fails, even though a response with no
        // data key at all succeeds.
        propertyAssert(android, "android", "com.elbenia.ctc.domain.models.entities.AppMinVersionData")
        return AppMinVersionData(android!!)
    }
}

object MinVersionAndroidKodable : IKodable<MinVersionAndroid> {
    override fun readValue(reader: JsonReader): MinVersionAndroid {
        var version: String? = null
        var visible: Boolean? = null
        reader.iterateObject {
            when (it) {
                "version" -> version = StringKodable.readValueOrNull(reader)
                "visible" -> visible = BooleanKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // version is kept as the string sent, without parsing, and visible must also be present;
        // for example {"version": "2.1.0"} alone fails for lack of visible.
        propertyAssert(version, "version", "com.elbenia.ctc.domain.models.entities.MinVersionAndroid")
        propertyAssert(visible, "visible", "com.elbenia.ctc.domain.models.entities.MinVersionAndroid")
        return MinVersionAndroid(version!!, visible!!)
    }
}
