package ru.lorveren.models

import ru.lorveren.ctc_android_adsdk.replace

data class SirenAdModel(
    val data: SirenData
) {

    /**
     * Every access to config and ad is null-safe, so a missing link gives empty rolls instead of
     * an exception.
     */
    fun toDomainModelWithPlaceHolders(
        placeHolders: Map<String, String>
    ): DomainAdModel {
        val adRolls = data.config?.ad
        // The arguments are positional, so their order must match the DomainAdModel constructor.
        // The preRoll slot falls back to bumperAd when preRoll is null, and the sponsor roll
        // passes its single point instead of a point list.
        return DomainAdModel(
            createBasicRollDescription(
                roll = adRolls?.preRoll
                    ?: adRolls?.bumperAd,
                placeHolders = placeHolders,
                typeRoll = "preRoll"
            ),
            createPointedRollDescription(
                roll = adRolls?.midRoll,
                playlistRoll = adRolls?.midRoll?.points,
                placeHolders = placeHolders,
                typeRoll = "midRoll"
            ),
            createBasicRollDescription(
                roll = adRolls?.prePauseRoll,
                placeHolders = placeHolders,
                typeRoll = "prePauseRoll"
            ),
            createBasicRollDescription(
                roll = adRolls?.pauseBannerRoll,
                placeHolders = placeHolders,
                typeRoll = "pauseBanner"
            ),
            createBasicRollDescription(
                roll = adRolls?.pauseRoll,
                placeHolders = placeHolders,
                typeRoll = "pauseRoll"
            ),
            createBasicRollDescription(
                roll = adRolls?.postRoll,
                placeHolders = placeHolders,
                typeRoll = "postRoll"
            ),
            createPointedRollDescription(
                roll = adRolls?.sponsorRoll,
                playlistRoll = null,
                placeHolders = placeHolders,
                typeRoll = "sponsorRoll",
                singlePoint = adRolls?.sponsorRoll?.point
            ),
        )
    }

    /**
     * Builds a flat roll, and a null roll or null commercials list gives an empty URL list.
     */
    private fun createBasicRollDescription(
        roll: SirenAdRollV2?,
        placeHolders: Map<String, String>,
        typeRoll: String
    ): BasicRollDescription {
        val commercials = roll?.commercials
        val commercialsList = if (roll != null && commercials != null) {
            // Each URL goes through the imported replace extension only when placeHolders is
            // non-empty, otherwise the string is kept unchanged.
            commercials.map {
                RollURLItem(
                    url = if (placeHolders.isNotEmpty()) it.replace(placeHolders) else it,
                    type = RollItemType.com
                )
            }
        } else {
            emptyList()
        }

        val basicRoll = BasicRoll(
            urls = commercialsList,
            promoUrl = null
        )
        // With no roll or no limit, Int.MAX_VALUE is used as the limit.
        return BasicRollDescription(
            rollData = basicRoll,
            limit = roll?.limit ?: Int.MAX_VALUE
        )
    }

    private fun createPointedRollDescription(
        roll: SirenAdRollV2?,
        playlistRoll: List<SirenPoint>?,
        placeHolders: Map<String, String>,
        typeRoll: String,
        singlePoint: Double? = null
    ): PointedRollDescription {
        // Only the exact string "sponsorRoll" takes this branch. It always yields exactly one
        // PointedRoll, even when the roll is null, placed at singlePoint or at 0.0 when that is
        // null, with empty placeholders.
        val pointedRoll = if (typeRoll == "sponsorRoll") {
            val commercials = roll?.commercials
            val commercialsList = if (roll != null && commercials != null) {
                commercials.map {
                    RollURLItem(
                        url = if (placeHolders.isNotEmpty()) it.replace(placeHolders) else it,
                        type = RollItemType.com
                    )
                }
            } else {
                emptyList()
            }

            listOf(
                PointedRoll(
                    urls = commercialsList,
                    promoUrl = null,
                    point = singlePoint ?: 0.0,
                    placeholders = mapOf()
                )
            )
        } else {
            // Yields one PointedRoll for each SirenPoint, and every one gets the same commercial
            // URLs, rebuilt for each point. For example, points 10.0 and null with commercials a
            // and b give two rolls, at 10.0 and 0.0, both listing a and b. A null point list gives
            // an empty result.
            playlistRoll?.map {
                val commercials = roll?.commercials
                val commercialsList = if (roll != null && commercials != null) {
                    // Inside this inner map, it is the URL string, while it.point below refers
                    // back to the SirenPoint.
                    commercials.map {
                        RollURLItem(
                            url = if (placeHolders.isNotEmpty()) it.replace(placeHolders) else it,
                            type = RollItemType.com
                        )
                    }
                } else {
                    emptyList()
                }

                PointedRoll(
                    urls = commercialsList,
                    promoUrl = null,
                    point = it.point ?: 0.0,
                    placeholders = it.placeholders?.map ?: mapOf()
                )
            } ?: emptyList()
        }
        // The same Int.MAX_VALUE fallback applies when the roll or its limit is null.
        return PointedRollDescription(pointedRoll, roll?.limit ?: Int.MAX_VALUE)
    }
}
