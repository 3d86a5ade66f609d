package ru.lorveren.ctc_android_adsdk.adSettings

import android.net.Uri
import android.view.View
import ru.lorveren.models.AdTuneModel

/**
 * The controls drawn over a playing VAST video; the player tells it what to show.
 */
interface VastViewOverlay {
    val view: View
    fun setActionListener(listener: VastViewOverlayListener?)
    fun isLoading(isLoading: Boolean)
    fun canGoto(canGoto: Boolean)
    fun canSkip(canSkip: Boolean)
    fun canClose(canClose: Boolean)
    fun isInteractive(isInteractive: Boolean)
    fun isPlaying(isPlaying: Boolean)
    fun adTitleText(titleText: String?)
    fun adLinkText(linkText: String?)
    /**
     * Both are in seconds: the play position and the ad's duration.
     */
    fun updateCounter(current: Double, total: Double)
    /**
     * Either may be null; VASTView passes the AdTune model and the click-through link.
     */
    fun addKebabMenu(model: AdTuneModel?, uri: Uri?)
}
