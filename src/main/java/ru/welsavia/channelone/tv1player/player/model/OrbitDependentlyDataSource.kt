package ru.welsavia.channelone.tv1player.player.model

/**
 * What the player takes from the chosen orbit: where its restrictions and its ad slots' schedule
 * are asked for.
 */
data class OrbitDependentlyDataSource(val restrictionsApiUrl: String?, val adInjectionsUrl: String?)
