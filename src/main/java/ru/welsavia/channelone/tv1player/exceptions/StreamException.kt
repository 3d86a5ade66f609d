package ru.welsavia.channelone.tv1player.exceptions

/**
 * The stream could not be had; tracked as the cause of a main content error.
 */
class StreamException(case: String) : CustomException(case)
