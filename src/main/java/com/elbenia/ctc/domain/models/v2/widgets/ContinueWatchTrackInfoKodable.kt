/*
 * Reads a ContinueWatchTrackInfo from JSON in one pass over the object's keys, storing each known
 * field in a local nullable variable and skipping any other value. After the pass, thumbnail and
 * trackId are checked as required and the object is built. The other four fields stay null when
 * absent. A repeated key overwrites its earlier value.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrlKodable
import com.elbenia.ctc.domain.models.v2.common.ImageUrl
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object ContinueWatchTrackInfoKodable : IKodable<ContinueWatchTrackInfo> {

    override fun readValue(reader: JsonReader): ContinueWatchTrackInfo {

        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var thumbnail: List<ImageUrl>? = null
        var projectUrl: String? = null
        var trackId: Long? = null

        // Unknown keys must go through skipValue so the reader moves past their value before the
        // next key is read.
        reader.iterateObject { key ->
            when (key) {
                "description" -> description = StringKodable.readValueOrNull(reader)
                "subtitle" -> subtitle = StringKodable.readValueOrNull(reader)
                "title" -> title = StringKodable.readValueOrNull(reader)
                "trackId" -> trackId = LongKodable.readValueOrNull(reader)
                "projectUrl" -> projectUrl = StringKodable.readValueOrNull(reader)
                "thumbnail" -> thumbnail = ImageUrlKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        propertyAssert(thumbnail, "thumbnail", "com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackInfo")
        propertyAssert(trackId, "trackId", "com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackInfo")

        // If either required field is still null after the checks, the !! operator throws
        // NullPointerException.
        return ContinueWatchTrackInfo(title, subtitle, description, thumbnail!!, projectUrl, trackId!!)
    }
}
