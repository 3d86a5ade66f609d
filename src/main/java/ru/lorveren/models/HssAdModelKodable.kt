/*
 * Reads the top-level ad response object into an HssAdModel. Each nested section goes to its own
 * reader: midrolls, the adv_points list read element by element with AdvPointKodable, raltevio
 * parameters and the advertisement block. The points value is read as a plain string. No field is
 * checked, so an empty object yields a model with all five values null.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

object HssAdModelKodable : IKodable<HssAdModel> {
    override fun readValue(reader: JsonReader): HssAdModel {
        var raltevioParams: RaltevioParams? = null
        var midrolls: Midrolls? = null
        var advertisement: Advertisement? = null
        var points: String? = null
        var advPoints: List<AdvPoint>? = null
        // A key that appears twice keeps the value read last, because each branch simply reassigns
        // its variable.
        reader.iterateObject {
            when (it) {
                "midrolls" -> midrolls = MidrollsKodable.readValueOrNull(reader)
                "adv_points" -> advPoints = AdvPointKodable.list.readValueOrNull(reader)
                "points" -> points = StringKodable.readValueOrNull(reader)
                "raltevio_params" -> raltevioParams = RaltevioParamsKodable.readValueOrNull(reader)
                "advertisement" -> advertisement = AdvertisementKodable.readValueOrNull(reader)
                // unknown keys are skipped
                else -> reader.skipValue()
            }
        }
        return HssAdModel(raltevioParams, midrolls, advertisement, points, advPoints)
    }
}
