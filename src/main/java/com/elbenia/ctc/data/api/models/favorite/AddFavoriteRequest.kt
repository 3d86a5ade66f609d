/*
 * Request body for adding one project to favourites, sent as {"projectId":n}; the kodable cannot
 * read.
 */
package com.elbenia.ctc.data.api.models.favorite

import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The project to add to the user's favourites.
 */
data class AddFavoriteRequest(
    val projectId: Long
)

object AddFavoriteRequestKodable : IKodable<AddFavoriteRequest> {
    override fun readValue(reader: JsonReader): AddFavoriteRequest = throw UnsupportedOperationException()

    /**
     * The id is written as a JSON number through LongKodable, with no check that it is positive or
     * known.
     */
    override fun writeValue(writer: JsonWriter, instance: AddFavoriteRequest) = writer.iterateObject(sequenceOf(
        objectProperty("projectId", instance.projectId) { LongKodable.writeValue(this, instance.projectId) }
    ))
}
