package ru.welsavia.channelone.tv1player.player.model

/**
 * The player's errors are the stream error types of ErrorCodeType under the name the player uses.
 */
typealias ErrorId = ErrorCodeType
