/*
 * Ad placement kinds. Each constant is read from and written as the JSON string in its
 * SerializedName, so renaming a constant does not change the wire format.
 */
package ru.lorveren.models

import com.google.gson.annotations.SerializedName

enum class RollType {
    @SerializedName("preroll")
    preroll,
    @SerializedName("midroll")
    midroll,
    @SerializedName("prepauseroll")
    prepauseroll,
    @SerializedName("pause_banner")
    pause_banner,
    @SerializedName("pauseroll")
    pauseroll,
    @SerializedName("postroll")
    postroll,
    @SerializedName("sponsorroll")
    sponsorroll,
    /**
     * The JSON value for this constant is "bumber_ad", not its Kotlin name.
     */
    @SerializedName("bumber_ad")
    bumberAd
}
