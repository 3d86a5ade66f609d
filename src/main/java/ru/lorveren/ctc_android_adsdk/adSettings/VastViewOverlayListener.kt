package ru.lorveren.ctc_android_adsdk.adSettings

/**
 * The user's actions on a VAST overlay.
 */
interface VastViewOverlayListener {
    fun onSkip()
    fun onClose()
    fun onGoto(context: VastViewGoToContext)
    /**
     * VASTView ignores this while the ad is already playing.
     */
    fun onPlay()
}
