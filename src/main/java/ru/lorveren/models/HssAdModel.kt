package ru.lorveren.models

import com.google.gson.annotations.SerializedName

data class HssAdModel(
        @SerializedName("raltevio_params")

        var ralteVioParams: RaltevioParams?,

        var midrolls: Midrolls?,
        var advertisement: Advertisement?,
        var points: String?,
        @SerializedName("adv_points")
        var advPoints: List<AdvPoint>?
) {
    /**
     * preRoll falls back to bumperAd. Midroll and sponsor roll share one limit, which is
     * Int.MAX_VALUE when maxMidrolls is absent.
     */
    fun toDomainModel(): DomainAdModel =
            DomainAdModel(
                    preRoll = createBasicRollDescription(advertisement?.preRoll ?: advertisement?.bumperAd),
                    midRoll = createPointedRollDescription(advertisement?.midRoll, RollType.midroll, midrolls?.maxMidrolls ?: Int.MAX_VALUE),
                    prePauseRoll = createBasicRollDescription(advertisement?.prePauseRoll),
                    pauseBanner = createBasicRollDescription(advertisement?.pauseBannerRoll),
                    pauseRoll = createBasicRollDescription(advertisement?.pauseRoll),
                    postRoll = createBasicRollDescription(advertisement?.postRoll),
                    sponsorRoll = createPointedRollDescription(advertisement?.sponsorRoll, RollType.sponsorroll, midrolls?.maxMidrolls ?: Int.MAX_VALUE)
            )

    /**
     * A null roll still gives a description, with an empty URL list and a null promo.
     */
    private fun createBasicRollDescription(roll: Roll?) =
            BasicRoll(roll?.urls ?: emptyList(), roll?.promo)
                    .let(::BasicRollDescription)

    private fun createPointedRollDescription(roll: Roll?, rollType: RollType, limit: Int): PointedRollDescription {
        val generalUrls = roll?.urls ?: emptyList()
        val promo = roll?.promo

        // Three midroll points give three PointedRolls with the same urls; null advPoints gives an
        // empty list.
        val pointedRolls = advPoints
                ?.filter { it.type == rollType }
                ?.map {
                    // Missing placeholders become an empty map.
                    PointedRoll(generalUrls, promo, it.point, it.placeholders?.map ?: emptyMap())
                }
                ?: emptyList()

        return PointedRollDescription(pointedRolls, limit)
    }
}
