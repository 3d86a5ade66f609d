/*
 * Applies a fetched remote config. It starts forced-capping polling if enabled, then fills and
 * completes the player configuration and sets up tracking and Teleport. It then launches cast
 * discovery on Main and refreshes the lpdid on IO before initializing the player.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.api.model.RemoteConfig
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Apply the remote configuration to the player configuration, then initialize the player.
 */
internal suspend fun ValvoroTVPlayerFragment.applyRemoteConfig(
    scope: CoroutineScope,
    remoteConfig: RemoteConfig,
    configurationUrl: String
) {
    if (remoteConfig.isForcedCappingEnabled) {
        // Cancelling first keeps a single polling loop alive when a config is applied again.
        beforeForceCappingCheckJob?.cancel()
        beforeForceCappingCheckJob = scope.launch {
            forceCappingCheck(this, remoteConfig.forcedCappingConfigUrl, this@applyRemoteConfig, remoteConfig.forcedCappingConfigReloadAfterMsec)
        }
    }

    playerConfiguration.populateWithRemoteConfig(remoteConfig)

    Loggi.d(remoteConfig.toString())

    playerConfiguration.setConfigurationComplete()
    initValvoroTracker(playerConfiguration.tracking)
    playerConfiguration.teleportConfig?.let {
        initTeleport(it)
    }

    valvoroStatisticTracker?.setSdkConfigUrl(configurationUrl)
    valvoroStatisticTracker?.setEpgId(playerConfiguration.epgId)
    cafSender = remoteConfig.cafSender
    // Replaces any earlier discovery job so repeated applies do not run scanners side by side.
    cafScannerJob?.cancel()
    cafScannerJob = scope.launch(Dispatchers.Main) { startCastDiscoveryFromConfig() }
    // Suspends until the lpdid refresh finishes, so initializePlayer below runs after it.
    withContext(Dispatchers.IO) {
        updateRalteVioLpdid()
    }
    playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec?.let { delay ->
        setupBufferingTimeoutChecker(delay)
    }
    initializePlayer()
}
