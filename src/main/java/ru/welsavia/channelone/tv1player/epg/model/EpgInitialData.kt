package ru.welsavia.channelone.tv1player.epg.model

/**
 * Where the guide is asked for, how often it is asked for again and how often the programme on
 * air is looked up in it (seconds).
 */
data class EpgInitialData(val epgUrl: String, val apiRequestRepeatSec: Int, val refreshRepeatSec: Int)
