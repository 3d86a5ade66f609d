/*
 * Carries a session string parsed from the JSON key "s", or null when that key is absent.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

class LiveStreamSession(
    @SerializedName("s")
    val session: String? = null
)
