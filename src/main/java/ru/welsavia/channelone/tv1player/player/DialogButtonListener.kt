package ru.welsavia.channelone.tv1player.player

/**
 * The host's listener of the player's dialog buttons.
 */
interface DialogButtonListener
