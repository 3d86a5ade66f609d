/*
 * Buffers analytics events in a deque and sends them in batches from one background coroutine on
 * the IO dispatcher. Each report turns its name and parameters into strings, optionally merges in
 * common parameters, stamps the event with the current time and enqueues it; the first enqueue
 * starts the loop. Each cycle drains up to maxItemsPerEvent events and posts them. Failed batches
 * return to the queue head until retries run out, then go to eventCache; after a successful send,
 * cached events are moved back ahead of newer ones.
 */
package ru.lorveren.horus

import java.util.concurrent.LinkedBlockingDeque

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.lorveren.horus.client.HorusClient
import ru.lorveren.horus.client.Method

class DefaultEventScheduler(
    private val client: HorusClient,
    private val preferences: Preferences,
    private val configScheduler: ConfigScheduler,
    private val eventCache: EventCache,
    private val parametersHelper: ParametersHelper,
    private val ioDispatcher: CoroutineDispatcher
) : EventScheduler {

    private var job: Job? = null
    private val eventQueue = LinkedBlockingDeque<EventWithTimestamp>()

    override fun reportEvent(
        name: EventName,
        parameters: Map<EventParameter, Any>,
        includeCommon: Boolean
    ) {
        addEvent(name.toLowerCaseStr(), parameters.preprocess(), includeCommon)
    }

    override fun reportEvent(name: String, parameters: Map<String, Any>, includeCommon: Boolean) {
        addEvent(name, parameters, includeCommon)
    }

    private fun addEvent(
        name: String,
        parameters: Map<String, Any>,
        includeCommon: Boolean
    ) {
        // On `+` the right map wins, so an event parameter overrides a common parameter with the
        // same key.
        val map = if (includeCommon) parametersHelper.getCommonParamsMap().preprocess() + parameters else parameters
        addEventToQueue(HorusEvent(name, map))
    }

    private fun addEventToQueue(event: HorusEvent) {
        val eventWithTimestamp = EventWithTimestamp(event, System.currentTimeMillis())
        eventQueue.add(eventWithTimestamp)
        // Only a null job starts the loop; after cancel() the next reported event starts a new
        // one.
        if (job == null) scheduleEvents()
    }

    private fun scheduleEvents() {
        job = CoroutineScope(ioDispatcher).launch {
            var failCount = 0
            while (isActive) {
                var events = mutableListOf<EventWithTimestamp>()
                // Moves at most maxItemsPerEvent events, e.g. 50 of 120 queued, leaving 70 for
                // later cycles.
                eventQueue.drainTo(events, configScheduler.getConfig().maxItemsPerEvent)
                if (events.isNotEmpty()) {
                    // Any exception thrown while sending counts as a failure; a send that returns
                    // normally counts as success.
                    val success = runCatching { sendEvents(events) }.isSuccess
                    if (success) {
                        val cachedEvents = eventCache.uncache()
                        // Reversing before addFirst keeps the original order: cached [a,b,c] are
                        // added c, b, a and end up as a, b, c at the head.
                        cachedEvents.reversed().forEach {
                            eventQueue.addFirst(it)
                        }
                        failCount = 0
                    } else {
                        failCount++
                        // Too many failed attempts: persist the batch instead of requeueing it
                        if (failCount > preferences.maxRetries) {
                            // Runs as a child of the loop's job, so cancelling the job also
                            // cancels caching that has not finished.
                            launch { eventCache.cache(events) }
                        } else {
                            events.reversed().forEach {
                                eventQueue.addFirst(it)
                            }
                        }
                    }
                }
                // The period is in seconds, so 30 waits 30000 ms.
                delay(configScheduler.getConfig().flushBufferPeriod * 1000L)
            }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }

    private suspend fun sendEvents(events: List<EventWithTimestamp>) {
        val url = "${preferences.env.value}/events"
        client.performCall(
            HorusClient.HttpRequestBuilder().apply {
                setUrl(url)
                setMethod(Method.POST)
                header("Content-Type", "application/json")
                setBody(
                    Events(
                        events.map { it.event }
                    )
                )
            }.build(),
            Unit::class.java
        )
    }

    private fun Enum<*>.toLowerCaseStr() = this.name.lowercase()

    /**
     * Keys become lowercase enum names, and enum values, including enums inside lists, are also
     * lowercased; other values pass unchanged.
     */
    private fun Map<EventParameter, Any>.preprocess(): Map<String, Any> {
        return mutableMapOf<String, Any>().also { map ->
            this.forEach {
                var value = it.value
                when (value) {
                    is Enum<*> -> value = value.toLowerCaseStr()
                    is List<*> -> value = value.map { _value -> if (_value is Enum<*>) _value.toLowerCaseStr() else _value }
                }
                map[it.key.toLowerCaseStr()] = value
            }
        }
    }

}
