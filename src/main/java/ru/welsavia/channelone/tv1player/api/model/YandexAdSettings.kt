/*
 * Holds a page_id, an optional category_id and params, a nested map from strings to
 * string-to-string maps, read from JSON.
 */
package ru.welsavia.channelone.tv1player.api.model

import com.google.gson.annotations.SerializedName

data class YandexAdSettings(
    @SerializedName("page_id")
    val pageId: String,
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("params")
    val params: HashMap<String, HashMap<String, String>>
)
