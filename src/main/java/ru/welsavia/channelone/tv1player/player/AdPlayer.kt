/*
 * Declares the three ad-slot requests a player accepts: pre-roll, mid-roll and pause-roll.
 */
package ru.welsavia.channelone.tv1player.player

interface AdPlayer{
    fun tryShowPreRollSlot()
    fun tryShowMidRollSlot(freeTimeForAdSec: Long, startMidRollSlotTime: Long)
    fun tryShowPauseRollSlot()
}
