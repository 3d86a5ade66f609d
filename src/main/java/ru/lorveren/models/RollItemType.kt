/*
 * Kinds of roll URL items, each read from and written as a JSON string identical to its constant
 * name.
 */
package ru.lorveren.models

import com.google.gson.annotations.SerializedName

enum class RollItemType {
    @SerializedName("promo")
    promo,
    @SerializedName("com")
    com,
    @SerializedName("prog")
    prog,
    @SerializedName("notSupported")
    notSupported
}
