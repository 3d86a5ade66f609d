package ru.lorveren.interfaces

import android.view.ViewGroup
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.view.AdViewListener

/**
 * The view that plays a loaded ad. Called on the main thread.
 */
interface AdView {
    /** Shows the ad in the container; the listener hears once when it has ended or failed. */
    fun show(container: ViewGroup, settings: ComplexSettings, listener: AdViewListener)

    /** Puts an ad that is still showing back into the container, e.g. a new one after rotation. */
    fun restore(container: ViewGroup)

    /** Stops the ad and takes it off the screen; the listener hears nothing more. */
    fun cancel()
}
