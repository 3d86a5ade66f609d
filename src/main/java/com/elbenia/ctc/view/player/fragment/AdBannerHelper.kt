/*
 * Holds one ad SDK AdViewer, creating it on the first showAdBanner call and reusing it on later
 * calls. It passes itself as the AdListener to playAd, records in adShown whether a banner
 * arrived, and forwards each result to the most recent listener. Once a banner has been shown,
 * later calls restore it instead of requesting a new one. cancel() resets all three fields.
 */
package com.elbenia.ctc.view.player.fragment

import android.app.Activity
import android.view.ViewGroup
import com.elbenia.ctc.utils.AdUtils
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings

internal class AdBannerHelper : AdListener {

    private var adViewer: AdViewer? = null
    private var listener: AdListener? = null
    private var adShown = false

    private fun initBannerViewer(
        bannerContainer: () -> ViewGroup,
        activity: () -> Activity?,
        adKey: String,
        projectId: String?
    ): AdViewer? {
        // With no activity, no viewer is created; adViewer stays null, so the next showAdBanner
        // call tries again.
        val currentActivity = activity() ?: return null

        return ComplexSettings(
            bannerContainer,
            { activity() ?: currentActivity }
        ).let { settings ->
            AdViewer(
                settings = settings,
                requestUrl = AdUtils.getAdContentBannerUrl(
                    currentActivity,
                    screenID = adKey,
                    projectId = projectId.orEmpty()
                )
            )
        }
    }

    fun showAdBanner(
        bannerContainer: () -> ViewGroup,
        activity: () -> Activity?,
        adKey: String,
        listener: AdListener,
        projectId: String? = null
    ) {
        // adKey and projectId only matter when the viewer is created; later calls reuse the
        // existing request.
        if (adViewer == null) {
            adViewer = initBannerViewer(bannerContainer, activity, adKey, projectId)
        }
        // Replaced on every call, so callbacks go to the latest caller even if an earlier request
        // is still pending.
        this.listener = listener

        adViewer?.let { adViewer ->
            if (adShown) adViewer.restoreAd()
            else adViewer.playAd(this)
        }
    }

    /**
     * Clears viewer, listener and adShown, so the next viewer requests a new banner.
     */
    fun cancel() {
        adViewer?.cancel()
        adViewer = null
        listener = null
        adShown = false
    }

    override fun adMraidSuccess() {
        // Set before forwarding, so a listener that calls showAdBanner at this point gets
        // restoreAd.
        adShown = true
        listener?.adMraidSuccess()
    }

    override fun adNoBanner() {
        adShown = false
        listener?.adNoBanner()
    }
}
