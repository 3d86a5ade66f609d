package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The answer of the reserve switch: the config URL to use now.
 */
class VLightBeatEntry(@SerializedName("result") val result: Result?) {
    /**
     * Either level is null when the answer leaves it out.
     */
    class Result(@SerializedName("vlight_url") val vlightUrl: String?)
}
