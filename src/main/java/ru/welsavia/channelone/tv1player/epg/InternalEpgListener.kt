package ru.welsavia.channelone.tv1player.epg

import ru.welsavia.channelone.tv1player.epg.model.Program

/**
 * Tells the player of each programme that comes on air, and when the interactive layer's address
 * changes with it.
 */
interface InternalEpgListener {
    fun newProgramStarted(program: Program)
    /**
     * Called after newProgramStarted, only when the new programme's tvisUrl differs.
     */
    fun onTvisUrlChanged()
}
