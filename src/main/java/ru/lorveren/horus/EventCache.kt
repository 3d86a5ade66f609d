package ru.lorveren.horus

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.io.File

/**
 * Keeps the batches that could not be sent in a JSON file until they are taken back. Whole
 * numbers come back as Long, others as Double.
 */
class EventCache(private val file: File) {

    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    @Synchronized
    fun cache(events: List<EventWithTimestamp>) {
        file.parentFile?.mkdirs()
        // The whole file is rewritten with the old events followed by the new, which keeps them
        // oldest first.
        file.writeText(gson.toJson(read() + events))
    }

    /**
     * Every cached event, oldest first; the cache is empty afterwards.
     */
    @Synchronized
    fun uncache(): List<EventWithTimestamp> {
        val events = read()
        // Once this returns, the caller holds the only copy of these events.
        file.delete()
        return events
    }

    private fun read(): List<EventWithTimestamp> {
        if (!file.exists()) return emptyList()
        // An empty file parses to null and gives an empty list.
        return gson.fromJson(file.readText(), Array<EventWithTimestamp>::class.java)?.toList().orEmpty()
    }
}
