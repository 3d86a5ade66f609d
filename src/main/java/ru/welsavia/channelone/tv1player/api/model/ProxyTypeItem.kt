/*
 * Gson envelope that maps the JSON "result" object to a ProxyTypeResult, or null when it is
 * missing.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class ProxyTypeItem(
    @SerializedName("result")
    val proxyTypeResult: ProxyTypeResult?
)
