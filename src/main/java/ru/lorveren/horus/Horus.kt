package ru.lorveren.horus

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ru.lorveren.horus.client.HorusClient

/**
 * The analytics SDK: events reported here are posted in batches to "${env.value}/events", and
 * the server's config is read from "${env.value}/config". Batches that keep failing wait in the
 * app's files until a later send succeeds.
 */
class Horus(
    context: Context,
    env: Environment,
    maxRetries: Int = 3,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : EventScheduler {

    /**
     * Order matters: ConfigScheduler needs the preferences and starts its first config request as
     * it is built, before any event is reported.
     */
    private val client = HorusClient()
    private val preferences = Preferences(env, maxRetries)
    private val configScheduler = ConfigScheduler(client, preferences, ioDispatcher)
    /**
     * The cache lives in the app's private files, so unsent batches outlive the process but not a
     * clearing of app data.
     */
    private val eventScheduler = DefaultEventScheduler(
        client,
        preferences,
        configScheduler,
        EventCache(File(context.filesDir, "horus_events.json")),
        ParametersHelper(context),
        ioDispatcher
    )

    /**
     * The latest config on each read; before the first answer, HorusConfig's defaults.
     */
    val config: HorusConfig
        get() = configScheduler.getConfig()

    override fun reportEvent(name: EventName, parameters: Map<EventParameter, Any>, includeCommon: Boolean) =
        eventScheduler.reportEvent(name, parameters, includeCommon)

    override fun reportEvent(name: String, parameters: Map<String, Any>, includeCommon: Boolean) =
        eventScheduler.reportEvent(name, parameters, includeCommon)
}
