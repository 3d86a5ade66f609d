/*
 * Request body for removing several favourites in one call; only writing is supported.
 */
package com.elbenia.ctc.data.api.models.favorite

import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The projects to take out of the user's favourites.
 */
data class DeleteFavoriteRequest(
    val projectIds: List<Long>
)

object DeleteFavoriteRequestKodable : IKodable<DeleteFavoriteRequest> {
    override fun readValue(reader: JsonReader): DeleteFavoriteRequest = throw UnsupportedOperationException()

    /**
     * The ids become a JSON array, so listOf(5, 9) gives {"projectIds":[5,9]}; nothing is filtered
     * or deduplicated first.
     */
    override fun writeValue(writer: JsonWriter, instance: DeleteFavoriteRequest) = writer.iterateObject(sequenceOf(
        objectProperty("projectIds", instance.projectIds) { LongKodable.list.writeValue(this, instance.projectIds) }
    ))
}
