package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.WarningId

/**
 * Shows a warning of the player.
 */
interface ValvoroTVPlayerWarningHandler {
    /**
     * Takes only the warning's id; no code or message comes with it.
     */
    fun handleWarning(warningId: WarningId)
}
