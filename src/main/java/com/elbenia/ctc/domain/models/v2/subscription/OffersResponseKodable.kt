/*
 * Reads the subscription offers response into OffersResponse. The top-level "data" list holds
 * offers, each offer holds a "tariffs" list, and each tariff holds an amount, a currency and a
 * "paymentMethods" list. Each reader goes down one level and skips keys it does not know. Missing
 * or null lists become empty lists, and only payment methods have required properties.
 */
package com.elbenia.ctc.domain.models.v2.subscription

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.defaults.DoubleKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.readValueOrNull
import pro.horovodovodo4ka.kodable.core.utils.propertyAssert

object OffersResponseKodable : IKodable<OffersResponse> {
    override fun readValue(reader: JsonReader): OffersResponse {
        var data: List<OfferData>? = null
        reader.iterateObject {
            when (it) {
                "data" -> data = OfferDataKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // A body without "data", or with null there, still gives an OffersResponse, holding an
        // empty list rather than failing.
        return OffersResponse(data ?: emptyList())
    }
}

object OfferDataKodable : IKodable<OfferData> {
    override fun readValue(reader: JsonReader): OfferData {
        var tariffs: List<OfferTariffs>? = null
        reader.iterateObject {
            when (it) {
                "tariffs" -> tariffs = OfferTariffsKodable.list.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        return OfferData(tariffs ?: emptyList())
    }
}

object OfferTariffsKodable : IKodable<OfferTariffs> {
    override fun readValue(reader: JsonReader): OfferTariffs {
        var paymentMethods: List<PaymentMethod>? = null
        var amount: Double? = null
        var currency: String? = null
        reader.iterateObject {
            when (it) {
                "paymentMethods" -> paymentMethods = PaymentMethodKodable.list.readValueOrNull(reader)
                "amount" -> amount = DoubleKodable.readValueOrNull(reader)
                "currency" -> currency = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // amount and currency stay null when absent; only the payment method list gets a default.
        return OfferTariffs(paymentMethods ?: emptyList(), amount, currency)
    }
}

object PaymentMethodKodable : IKodable<PaymentMethod> {
    override fun readValue(reader: JsonReader): PaymentMethod {
        var paymentSystemId: Long? = null
        var type: String? = null
        reader.iterateObject {
            when (it) {
                "paymentSystemId" -> paymentSystemId = LongKodable.readValueOrNull(reader)
                "type" -> type = StringKodable.readValueOrNull(reader)
                else -> reader.skipValue()
            }
        }
        // A payment method missing paymentSystemId or type is checked by propertyAssert under this
        // full class name before the !! below unwraps both.
        val typeName = "com.elbenia.ctc.domain.models.v2.subscription.PaymentMethod"
        propertyAssert(paymentSystemId, "paymentSystemId", typeName)
        propertyAssert(type, "type", typeName)
        return PaymentMethod(paymentSystemId!!, type!!)
    }
}
