/*
 * Parsed proxy check result: a nullable block_user flag and the reported ip string.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class ProxyTypeResult(
    @SerializedName("block_user")
    val blockUser: Boolean?,
    @SerializedName("ip")
    val ip: String?
)
