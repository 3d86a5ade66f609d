/*
 * Refreshes the lpdid through RalteVioProvider, using the configured get-id URL and a Retrofit
 * client.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.providers.RalteVioProvider

/**
 * Update lpdid via the configured raltevioGetIdUrl.
 */
internal suspend fun ValvoroTVPlayerFragment.updateRalteVioLpdid() {
    // Returns without updating when the fragment has no context.
    val ralteVioContext = context ?: return
    RalteVioProvider.updateLpdid(
        ralteVioContext,
        playerConfiguration.raltevioGetIdUrl,
        RetrofitSimpleClient.getClient()
    )
}
