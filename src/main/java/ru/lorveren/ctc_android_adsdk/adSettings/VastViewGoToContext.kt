package ru.lorveren.ctc_android_adsdk.adSettings

/**
 * Where the user asked to open the ad's link: its label or anywhere on the video.
 */
enum class VastViewGoToContext {
    /**
     * VASTView.goto treats both values the same way.
     */
    Label,
    Fullscreen
}
