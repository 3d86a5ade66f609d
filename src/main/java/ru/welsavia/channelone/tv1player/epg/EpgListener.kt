package ru.welsavia.channelone.tv1player.epg

import ru.welsavia.channelone.tv1player.epg.model.ClientProgram

/**
 * Tells the host of each programme that comes on air.
 */
interface EpgListener {
    fun onProgramChanged(program: ClientProgram)

    companion object {
        // Does nothing, for hosts that don't follow the guide.
        val Empty: EpgListener = object : EpgListener {
            override fun onProgramChanged(program: ClientProgram) {}
        }
    }
}
