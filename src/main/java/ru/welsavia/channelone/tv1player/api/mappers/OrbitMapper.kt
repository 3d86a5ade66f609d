package ru.welsavia.channelone.tv1player.api.mappers

import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.OrbitApiModel

/**
 * Null entries in the time zones are dropped; the API URLs and the guide id stay nullable.
 */
object OrbitMapper {

    /** An orbit without a title or time zones gets an empty one. */
    fun map(model: OrbitApiModel) = Orbit(
        title = model.title.orEmpty(),
        timezones = model.timezones.orEmpty().filterNotNull(),
        streamsApiUrl = model.streamsApiUrl,
        epgApiUrl = model.epgApiUrl,
        epgId = model.epgId,
        restrictionsApiUrl = model.restrictionsApiUrl,
        adInjectionsUrl = model.adInjectionsUrl
    )
}
