/*
 * Whether the player's sound is off (MUTED) or on (UNMUTED).
 */
package ru.welsavia.channelone.tv1player.player.model

enum class VolumeState {
    MUTED, UNMUTED
}
