package ru.welsavia.channelone.tv1player.epg.model

/**
 * The programme on air as the host sees it: its title and its air time (milliseconds since the
 * epoch).
 */
data class ClientProgram(val title: String, val beginMs: Long, val endMs: Long)
