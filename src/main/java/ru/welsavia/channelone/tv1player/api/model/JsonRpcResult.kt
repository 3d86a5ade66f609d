/*
 * Exposes only the "result" member, typed T, so Gson needs the full generic type.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

class JsonRpcResult<T> {
    @SerializedName("result")
    var result: T? = null
}
