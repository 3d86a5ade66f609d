package ru.welsavia.channelone.tv1player.entities

/**
 * One subtitle track of the stream.
 */
data class Subtitle(val language: String?, val label: String?)
