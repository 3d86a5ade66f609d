package ru.welsavia.channelone.tv1player.player.model

/**
 * Warnings shown over the player: WARNTO, nothing played (neither stream nor ad) in time.
 */
enum class WarningId {
    /**
     * The only member, so an exhaustive when over WarningId needs a branch for each one added.
     */
    WARNTO
}
