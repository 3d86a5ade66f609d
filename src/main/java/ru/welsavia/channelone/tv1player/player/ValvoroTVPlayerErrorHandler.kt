package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * Shows an error of the player; the fragment's own handler shows the error dialog.
 */
interface ValvoroTVPlayerErrorHandler {
    /**
     * Called with the error's id; individualErrorCode is optional and may be null.
     */
    fun handleError(errorId: ErrorId, individualErrorCode: String?)
}
