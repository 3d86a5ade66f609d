/*
 * Reads the top-level HssAdModel from a JSON object. Each known key is handed to the reader for
 * its nested type, so one pass over this object drives the Advertisement, RaltevioParams, Midrolls
 * and AdvPoint readers beneath it.
 */
package ru.valvoro.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull

public object HssAdModelKodable : IKodable<HssAdModel> {

    override fun readValue(reader: JsonReader): HssAdModel {

        var raltevioParams: RaltevioParams? = null
        var midrolls: Midrolls? = null
        var advertisement: Advertisement? = null
        var points: String? = null
        // adv_points is read as a list whose elements each go through AdvPointKodable, while
        // points stays an unparsed String.
        var advPoints: List<AdvPoint>? = null

        // Unknown keys are skipped, so extra fields in the payload do not stop parsing.
        reader.iterateObject { key ->
            when (key) {
                "midrolls" -> midrolls = MidrollsKodable.readValueOrNull(reader)
                "adv_points" -> advPoints = AdvPointKodable.list.readValueOrNull(reader)
                "points" -> points = StringKodable.readValueOrNull(reader)
                "raltevio_params" -> raltevioParams = RaltevioParamsKodable.readValueOrNull(reader)
                "advertisement" -> advertisement = AdvertisementKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }

        // A missing key leaves its field null rather than failing, unlike the nested AdvPoint and
        // RaltevioParams readers.
        return HssAdModel(
                raltevioParams = raltevioParams,
                midrolls = midrolls,
                advertisement = advertisement,
                points = points,
                advPoints = advPoints
        )
    }
}
