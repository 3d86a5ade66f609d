package ru.welsavia.channelone.tv1player.player.model

/**
 * The orbit chosen for the viewer, told to the host: its title, the viewer's time zone, and the
 * programme guide's id of the orbit (-1 for none).
 */
data class OrbitInfo(val title: String, val timezone: String?, val epgId: Int = -1)
