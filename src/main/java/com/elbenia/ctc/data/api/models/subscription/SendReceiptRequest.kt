/*
 * Request body for a store receipt: the payment system id as a number and the receipt object
 * flattened to text.
 */
package com.elbenia.ctc.data.api.models.subscription

import org.json.JSONObject
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.defaults.StringKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * A store purchase to be checked, with the payment system it was made in; the receipt goes as its
 * JSON text.
 */
data class SendReceiptRequest(
    val paymentSystemId: Long,
    val receipt: JSONObject
)

object SendReceiptRequestKodable : IKodable<SendReceiptRequest> {
    /**
     * The object is only ever sent, so reading throws UnsupportedOperationException.
     */
    override fun readValue(reader: JsonReader): SendReceiptRequest = throw UnsupportedOperationException()

    /**
     * The receipt goes as a JSON string, not a nested object: toString() gives its compact text,
     * which is then quoted and escaped, so reading it back takes a second parse.
     */
    override fun writeValue(writer: JsonWriter, instance: SendReceiptRequest) = writer.iterateObject(sequenceOf(
        objectProperty("paymentSystemId", instance.paymentSystemId) {
            LongKodable.writeValue(this, instance.paymentSystemId)
        },
        objectProperty("receipt", instance.receipt) { StringKodable.writeValue(this, instance.receipt.toString()) }
    ))
}
