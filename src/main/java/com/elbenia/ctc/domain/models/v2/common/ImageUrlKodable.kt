/*
 * Decodes one image variant: its url and its pixel height and width, all required, with unknown
 * keys skipped.
 */
package com.elbenia.ctc.domain.models.v2.common

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object ImageUrlKodable : IKodable<ImageUrl> {
    override fun readValue(reader: JsonReader): ImageUrl {
        var height: Int? = null
        var url: String? = null
        var width: Int? = null
        reader.iterateObject {
            when (it) {
                "height" -> height = IntKodable.readValueOrNull(reader)
                "url" -> url = StringKodable.readValueOrNull(reader)
                "width" -> width = IntKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // All three fields must be present; an image object with url and height but no width, for
        // example, is not decoded.
        propertyAssert(height, "height", "com.elbenia.ctc.domain.models.v2.common.ImageUrl")
        propertyAssert(url, "url", "com.elbenia.ctc.domain.models.v2.common.ImageUrl")
        propertyAssert(width, "width", "com.elbenia.ctc.domain.models.v2.common.ImageUrl")
        // Height and width are taken as read, with no check that they are positive.
        return ImageUrl(height!!, url!!, width!!)
    }
}
