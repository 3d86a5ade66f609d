package ru.welsavia.channelone.tv1player.player

/**
 * Starts ChromeCast discovery for the configured CAF sender.
 */
internal suspend fun ValvoroTVPlayerFragment.startCastDiscoveryFromConfig() {
    // Reads cafSender when the coroutine runs, so it sees the value assigned just before launch in
    // applyRemoteConfig.
    startCastDiscovery(cafSender)
}
