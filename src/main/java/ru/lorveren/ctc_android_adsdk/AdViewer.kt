package ru.lorveren.ctc_android_adsdk

import android.net.Uri
import com.yandex.mobile.ads.video.AdViewerPreProcessorImpl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.view.AdViewListener
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta

/**
 * Shows the ad that one request URL answers with in the settings' inline view: a VAST video, an
 * MRAID banner, or nothing. The answer is fetched once, on the first prepareAd or playAd.
 */
class AdViewer(
    private val settings: ComplexSettings,
    private val requestUrl: String
) {

    /**
     * With SupervisorJob, one failed child does not cancel the scope. Main runs view work on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var provider: AdContentProvider<*>? = null
    private var prepared: Deferred<AdMeta>? = null
    private var shownView: AdView? = null

    /**
     * Fetches and reads the answer. Never fails: an answer that can't be fetched, read or loaded
     * ends as NoBannerMeta.
     */
    @Synchronized
    fun prepareAd(): Deferred<AdMeta> = prepared ?: scope.async {
        // Only the request runs on IO; the rest of prepareAd runs on Main.
        val provider = withContext(Dispatchers.IO) {
            AdViewerPreProcessorImpl(settings.activityContext(), settings).preprocess(requestUrlWithParams())
        }
        // Set before its data is awaited, and cleared when no meta comes, so that playAd then
        // shows nothing.
        this@AdViewer.provider = provider
        // Any exception while loading or reading the answer gives null, which becomes
        // NoBannerMeta.
        val meta = try {
            provider.getData().await()
            provider.getMeta().await()
        } catch (e: Exception) {
            null
        }
        meta ?: NoBannerMeta.also { this@AdViewer.provider = null }
    }.also { prepared = it }

    /**
     * Shows the prepared ad (preparing it first if need be); completes when it has ended, failed or
     * was not there.
     */
    fun playAd(): Deferred<Unit> = scope.async {
        // Reuses the stored deferred, so a second call fetches nothing again.
        prepareAd().await()
        // With no view, playAd completes at once.
        val view = provider?.adView() ?: return@async
        shownView = view
        val ended = CompletableDeferred<Unit>()
        view.show(settings.inlineView(), settings, object : AdViewListener {
            override fun onAdFinished(view: AdView) {
                ended.complete(Unit)
            }

            override fun onAdError(view: AdView) {
                ended.complete(Unit)
            }
        })
        // Both finish and error complete this, so playAd never fails through the listener.
        ended.await()
    }

    /**
     * Puts an ad that is still showing into the current inline view; a viewer that has shown
     * nothing yet plays its ad.
     */
    fun restoreAd() {
        scope.launch {
            val view = shownView
            // With nothing shown yet, the ad is played instead.
            if (view != null) view.restore(settings.inlineView()) else playAd()
        }
    }

    /**
     * Stops loading and showing for good.
     */
    fun cancel() {
        // Cancelling the scope also cancels a pending prepareAd or an awaiting playAd.
        scope.cancel()
        shownView?.cancel()
    }

    private fun requestUrlWithParams(): String {
        val params = settings.customQueryParams()
        // Without custom params the URL is used as given, not reparsed.
        if (params.isEmpty()) return requestUrl
        return Uri.parse(requestUrl).buildUpon().apply {
            // Parameters are appended, so a key already present appears twice: ?a=1 plus a=2 gives
            // ?a=1&a=2.
            params.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
    }
}
