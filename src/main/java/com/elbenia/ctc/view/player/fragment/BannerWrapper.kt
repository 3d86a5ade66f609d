package com.elbenia.ctc.view.player.fragment

import android.app.Activity
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.mraid.MraidMeta
import ru.lorveren.interfaces.adstate.NoBannerAdMeta

class BannerWrapper(
    rootView: ViewGroup, val context: Activity,
    private val inlineDelegate: AdDelegate
) {

    var rootView: ViewGroup = rootView

    // The settings read the current root view and context each time they are asked for.
    private val adSettings = ComplexSettings(

        { this.rootView }, { context }

    )

    /**
     * Replaced on every playAd call; each running coroutine keeps the viewer it was started
     * with.
     */
    private lateinit var adViewer: AdViewer

    fun playAd(url: String) {
        val viewer = AdViewer(adSettings, url)
        adViewer = viewer

        GlobalScope.launch {
            val result = viewer.prepareAd().await()
            if (result is MraidMeta) {
                withContext(Dispatchers.Main) {
                    inlineDelegate.adSuccess()
                }
            } else if (result is NoBannerAdMeta) {
                // With no banner there is nothing to show, so playAd on the viewer is skipped.
                return@launch
            }

            // Reached for MRAID results after adSuccess, and for any other non-NoBannerAdMeta
            // result.
            viewer.playAd()
        }
    }
}
