package ru.lorveren.horus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.lorveren.horus.client.HorusClient
import ru.lorveren.horus.client.Method

/**
 * Reads the config from "${env}/config" at once and then every configUpdatePeriod; until an
 * answer comes, and after a failed one, the last config (at first the defaults) stays.
 */
class ConfigScheduler(
    private val client: HorusClient,
    private val preferences: Preferences,
    ioDispatcher: CoroutineDispatcher
) {

    /**
     * Written by the loading coroutine and read from any thread through getConfig, so each new
     * config is seen at once.
     */
    @Volatile
    private var config = HorusConfig()

    init {
        CoroutineScope(ioDispatcher).launch {
            while (isActive) {
                // A failed load, or an answer that cannot be read, keeps the config held before.
                runCatching { config = loadConfig() }
                // The wait follows the newest config: with the default 600 s, the next load comes
                // 600,000 ms later.
                delay(config.configUpdatePeriod * 1000L)
            }
        }
    }

    fun getConfig(): HorusConfig = config

    private suspend fun loadConfig(): HorusConfig = client.performCall(
        HorusClient.HttpRequestBuilder().apply {
            setUrl("${preferences.env.value}/config")
            setMethod(Method.GET)
        }.build(),
        HorusConfig::class.java
    )
}
