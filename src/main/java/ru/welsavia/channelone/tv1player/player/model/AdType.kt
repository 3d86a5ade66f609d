package ru.welsavia.channelone.tv1player.player.model

/**
 * The ad slots; [position] is how the tracking URLs name each.
 */
enum class AdType(val position: String) {
    /**
     * Tracking URLs carry these strings, so renaming one changes what is sent.
     */
    PREROLL("preroll"),
    MIDROLL("midroll"),
    PAUSEROLL("pauseroll"),
    POSTROLL("postroll")
}
