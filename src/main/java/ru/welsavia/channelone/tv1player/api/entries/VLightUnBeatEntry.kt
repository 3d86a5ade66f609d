package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The answer of the reserve lock: "1" while the switch is locked.
 */
class VLightUnBeatEntry(@SerializedName("result") val result: Result?) {
    /**
     * Kept as a string; null when the answer has no lock field.
     */
    class Result(@SerializedName("lock") val lock: String?)
}
