/*
 * Runs an AdViewer's prepare step on a main-thread coroutine and tells the listener whether an
 * MRAID banner or no banner was returned. The banner is played only in the MRAID case, after the
 * listener is notified.
 */
package com.elbenia.ctc.view.player.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.mraid.MraidMeta
import ru.lorveren.interfaces.adstate.NoBannerAdMeta

internal fun AdViewer.playAd(adListener: AdListener) {
    CoroutineScope(Dispatchers.Main).launch {
        val meta = prepareAd().await()
        // Any other meta type falls through with no listener callback.
        when (meta) {
            is MraidMeta -> {
                adListener.adMraidSuccess()
                playAd().await()
            }
            is NoBannerAdMeta -> adListener.adNoBanner()
        }
    }
}
