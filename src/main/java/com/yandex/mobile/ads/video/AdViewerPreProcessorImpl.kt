/*
 * Resolves an ad URL into a content provider. URLs carrying both yad_pageid and yad_impid first go
 * through the Yandex video SDK: it loads a VMAP for the page id, picks the ad break whose source
 * id equals the impression id, loads that break's raw VAST and parses it. Otherwise, or if that
 * fails, the URL is fetched directly and parsed as VAST, then as MRAID. The helpers turn every
 * failure into null, so preprocess ends at NoBannerContentProvider instead of throwing.
 */
package com.yandex.mobile.ads.video

import android.content.Context
import com.yandex.mobile.ads.video.models.ad.VideoAd
import com.yandex.mobile.ads.video.models.vmap.Vmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import ru.lorveren.ctc_android_adsdk.adSettings.AdSettings
import ru.lorveren.ctc_android_adsdk.adcontentproviders.MraidContentProvider
import ru.lorveren.ctc_android_adsdk.adcontentproviders.NoBannerContentProvider
import ru.lorveren.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.AdViewerPreProcessor

class AdViewerPreProcessorImpl(
    private val context: Context,
    private val settings: AdSettings
) : AdViewerPreProcessor {

    /**
     * Example: for ...?yad_pageid=1&yad_impid=2 the order is SDK path, direct fetch, then the
     * empty provider; without either key the SDK path is skipped.
     */
    override suspend fun preprocess(fromUrl: String): AdContentProvider<*> {
        if (!hasYandexProviderParams(fromUrl)) {
            return ownProvider(fromUrl, settings.forceHttps) ?: NoBannerContentProvider
        }

        return externalProvider(fromUrl)
            ?: ownProvider(fromUrl, settings.forceHttps)
            ?: NoBannerContentProvider
    }

    // private

    private fun hasYandexProviderParams(url: String): Boolean {
        // Values are not checked here, and an unparseable URL yields an empty map, so this returns
        // false.
        val params = url.parseParams()
        return params.containsKey("yad_pageid") && params.containsKey("yad_impid")
    }

    private suspend fun ownProvider(url: String, forceHttps: Boolean): AdContentProvider<*>? {
        val data = try {
            NetworkManagerImpl.getData(url, forceHttps)
        } catch (e: Exception) {
            return null
        }
        // MRAID is tried only when the VAST factory returns null, and an exception from either
        // parser yields null.
        return try {
            VASTContentProvider.create(data, context)
                ?: MraidContentProvider.create(data, context)
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun externalProvider(url: String): AdContentProvider<*>? {
        val params = url.parseParams()
        val pageId = params["yad_pageid"] ?: return null
        val impId = params["yad_impid"] ?: return null
        // Wraps the SDK's callback loaders in two sequential suspensions; each continuation field
        // is set inside its suspendCoroutine block before the matching load starts, so callbacks
        // resume the pending call.
        val loader = object : VideoAdLoader.OnVideoAdLoadedListener() {
            private val vMapLoader: VmapLoader = VmapLoader(context)
            private val vMapRequestConfiguration = VmapRequestConfiguration.Builder(pageId).build()
            private val videoLoader = VideoAdLoader(context)
            private lateinit var vastContinuation: Continuation<ByteArray>
            private lateinit var vmapContinuation: Continuation<Vmap>

            init {
                // This registration routes raw VAST responses and load errors to vastContinuation.
                videoLoader.setOnVideoAdLoadedListener(this)
            }

            override fun onRawVideoAdLoaded(response: String?) {
                // A null raw response counts as a failure, so getContent throws rather than
                // returning empty content.
                super.onRawVideoAdLoaded(response)
                if (response == null) {
                    vastContinuation.resumeWithException(Exception("Empty response"))
                } else {
                    vastContinuation.resume(response.toByteArray())
                }
            }

            override fun onVideoAdFailedToLoad(error: VideoAdError) {
                vastContinuation.resumeWithException(Exception(error.description))
            }

            override fun onVideoAdLoaded(vasts: List<VideoAd>) {
                // unused
            }

            suspend fun getContent(): String {
                val vmap: Vmap = suspendCoroutine { continuation: Continuation<Vmap> ->
                    vmapContinuation = continuation
                    vMapLoader.loadVmap(context, vMapRequestConfiguration)
                    vMapLoader.setOnVmapLoadedListener(object : VmapLoader.OnVmapLoadedListener() {
                        override fun onVmapLoaded(vmap: Vmap) {
                            vmapContinuation.resume(vmap)
                        }

                        override fun onVmapFailedToLoad(error: VmapError) {
                            vmapContinuation.resumeWithException(Exception(error.description))
                        }
                    })
                }

                // Throws NoSuchElementException when no break matches impId; the caller's catch
                // turns that into null.
                val adBreak = vmap.adBreaks.first { it.adSource.id == impId }

                // The VAST request forwards every query parameter of the original URL; an error
                // while building or starting it resumes this suspension with that exception.
                val content: ByteArray = suspendCoroutine<ByteArray> { continuation ->
                    vastContinuation = continuation
                    try {
                        val requestConfiguration = VastRequestConfiguration.Builder(adBreak)
                            .setParameters(params)
                            .build()
                        videoLoader.loadAd(context, requestConfiguration)
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                    }
                }

                return String(content)
            }
        }
        // Any exception from either suspension ends this path with null, letting preprocess fall
        // back to the direct fetch.
        val content = try {
            loader.getContent()
        } catch (e: Exception) {
            return null
        }

        return try {
            // Unlike ownProvider, there is no MRAID fallback here.
            VASTContentProvider.create(content, context)
        } catch (e: Exception) {
            null
        }
    }
}
