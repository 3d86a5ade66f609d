/*
 * Generic wrapper whose config field Gson fills from the "sdk_config" key.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

class Config<T> {
    @SerializedName("sdk_config")
    var config: T? = null
}
