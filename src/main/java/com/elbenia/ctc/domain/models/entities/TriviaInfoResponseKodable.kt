/*
 * Decodes trivia availability: an optional start and end time and a required triviaAvailable flag.
 * Times arrive as strings and are turned into ZonedDateTime while reading, so a malformed time
 * stops the read with a ThreeTenBP parse exception instead of yielding null.
 */
package com.elbenia.ctc.domain.models.entities

import org.threeten.bp.ZonedDateTime
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object TriviaInfoResponseKodable : IKodable<TriviaInfoResponse> {
    override fun readValue(reader: JsonReader): TriviaInfoResponse {
        var startTime: ZonedDateTime? = null
        var endTime: ZonedDateTime? = null
        var triviaAvailable: Boolean? = null
        reader.iterateObject {
            when (it) {
                // Times are ISO-8601 strings with an offset.
                "startTime" -> startTime = StringKodable.readValueOrNull(reader)?.let(ZonedDateTime::parse)
                "endTime" -> endTime = StringKodable.readValueOrNull(reader)?.let(ZonedDateTime::parse)
                "triviaAvailable" -> triviaAvailable = BooleanKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // Only the flag is required; a response with triviaAvailable but neither time still
        // decodes, with both times null.
        propertyAssert(triviaAvailable, "triviaAvailable", "com.elbenia.ctc.domain.models.entities.TriviaInfoResponse")
        return TriviaInfoResponse(startTime, endTime, triviaAvailable!!)
    }
}
