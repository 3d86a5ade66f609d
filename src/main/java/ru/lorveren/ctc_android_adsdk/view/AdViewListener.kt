/*
 * Callbacks for an ad view finishing or failing; both default to no-ops.
 */
package ru.lorveren.ctc_android_adsdk.view

import ru.lorveren.interfaces.AdView

interface AdViewListener {
    fun onAdFinished(view: AdView) {}
    fun onAdError(view: AdView) {}
}
