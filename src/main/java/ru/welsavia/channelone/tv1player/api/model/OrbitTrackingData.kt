package ru.welsavia.channelone.tv1player.api.model

/**
 * What the tracking URLs take from the chosen orbit: its programme guide's id, where it has one.
 */
data class OrbitTrackingData(val epgId: String?)
