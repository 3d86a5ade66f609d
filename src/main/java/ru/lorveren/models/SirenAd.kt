/*
 * Maps the top-level ad JSON to one optional SirenAdRollV2 per placement. The @field: target puts
 * each SerializedName on the backing field that Gson reads, and a placement key absent from the
 * JSON leaves its property null.
 */
package ru.lorveren.models

import com.google.gson.annotations.SerializedName

data class SirenAd(
    @field:SerializedName("preroll")
    val preRoll: SirenAdRollV2?,
    @field:SerializedName("midroll")
    val midRoll: SirenAdRollV2?,
    @field:SerializedName("prepauseroll")
    val prePauseRoll: SirenAdRollV2?,
    @field:SerializedName("pause_banner")
    val pauseBannerRoll: SirenAdRollV2?,
    @field:SerializedName("pauseroll")
    val pauseRoll: SirenAdRollV2?,
    @field:SerializedName("postroll")
    val postRoll: SirenAdRollV2?,
    @field:SerializedName("sponsorroll")
    val sponsorRoll: SirenAdRollV2?,
    @field:SerializedName("bumper_ad")
    val bumperAd: SirenAdRollV2?
)
