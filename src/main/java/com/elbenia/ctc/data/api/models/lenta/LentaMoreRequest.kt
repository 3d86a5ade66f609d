/*
 * Request body for the next page of the feed, written as one JSON object with five fields. Reading
 * throws UnsupportedOperationException, since the server never sends it back.
 */
package com.elbenia.ctc.data.api.models.lenta

import pro.horovodovodo4ka.kodable.core.defaults.BooleanKodable
import pro.horovodovodo4ka.kodable.core.defaults.IntKodable
import pro.horovodovodo4ka.kodable.core.defaults.LongKodable
import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter
import pro.horovodovodo4ka.kodable.core.json.objectProperty

/**
 * The feed posts after the one with [id] (from the start when null), only one project's when
 * [projectId] is set; [direction] true walks the feed oldest first.
 */
data class LentaMoreRequest(
    val id: Long?,
    val projectId: Long?,
    val limit: Int,
    val direction: Boolean,
    val favorite: Boolean
)

object LentaMoreRequestKodable : IKodable<LentaMoreRequest> {
    override fun readValue(reader: JsonReader): LentaMoreRequest = throw UnsupportedOperationException()

    /**
     * id and projectId are unwrapped with !! inside their writers, so those writers must not run
     * when the value is null, or encoding throws. limit, direction and favorite are written as
     * they are, and limit is not range-checked.
     */
    override fun writeValue(writer: JsonWriter, instance: LentaMoreRequest) = writer.iterateObject(sequenceOf(
        objectProperty("id", instance.id) { LongKodable.writeValue(this, instance.id!!) },
        objectProperty("projectId", instance.projectId) { LongKodable.writeValue(this, instance.projectId!!) },
        objectProperty("limit", instance.limit) { IntKodable.writeValue(this, instance.limit) },
        objectProperty("direction", instance.direction) { BooleanKodable.writeValue(this, instance.direction) },
        objectProperty("favorite", instance.favorite) { BooleanKodable.writeValue(this, instance.favorite) }
    ))
}
