/*
 * Gson model of a nested sender config: a receiver id and namespace, plus a start command carrying
 * an action, a receiver config URL and a uid.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

/**
 * Gson skips this constructor, so a missing JSON key leaves these non-null properties null.
 */
class CafSender(
    @SerializedName("receiver_id")
    val receiverId: String,
    @SerializedName("receiver_namespace")
    val receiverNamespace: String,
    @SerializedName("commands")
    val commands: Commands,
) {
    class Commands(
        @SerializedName("start")
        val start: Start,
    ) {
        class Start(
            @SerializedName("action")
            val action: String,
            @SerializedName("receiver_config_url")
            val receiverConfigUrl: String,
            @SerializedName("uid")
            val uid: String,
        )
    }
}
