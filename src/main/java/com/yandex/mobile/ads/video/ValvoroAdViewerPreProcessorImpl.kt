/*
 * Turns an ad URL into an ad content provider. preprocess checks the URL's parameters. When both
 * yad_pageid and yad_impid are present, externalProvider loads a VMAP and takes the ad break whose
 * ad source id equals the impression id. It then loads raw VAST for that break and parses it into
 * a VAST provider; the callback-based loaders are bridged into coroutines. Otherwise, or when that
 * path throws, ownProvider fetches the URL itself and tries VAST, then MRAID. Every null result
 * ends as NoBannerContentProvider.
 */
package com.yandex.mobile.ads.video

import android.content.Context
import com.yandex.mobile.ads.video.models.ad.VideoAd
import com.yandex.mobile.ads.video.models.vmap.Vmap
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.MraidContentProvider
import ru.valvoro.ctc_android_adsdk.adcontentproviders.NoBannerContentProvider
import ru.valvoro.ctc_android_adsdk.adcontentproviders.VASTContentProvider
import ru.valvoro.ctc_android_adsdk.network.NetworkManagerImpl
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.AdViewerPreProcessor

class ValvoroAdViewerPreProcessorImpl(
    internal val context: Context,
    private val settings: AdSettings,
) : AdViewerPreProcessor {

    /**
     * True only when the parsed parameters hold both keys; a URL carrying just one of them is
     * routed to ownProvider.
     */
    private fun hasYandexProviderParams(url: String): Boolean {
        val params = parseParams(url)
        return params.containsKey("yad_pageid") && params.containsKey("yad_impid")
    }

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    private fun String.toXml(): Node {
        val dbFactory = DocumentBuilderFactory.newInstance()
        val dBuilder = dbFactory.newDocumentBuilder()
        // внешние сущности не загружаем
        dBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        // Backticks are needed because is is a Kotlin keyword.
        val `is` = InputSource(StringReader(this))
        val doc = dBuilder.parse(`is`)
        return doc.firstChild
    }

    suspend fun externalProvider(url: String): AdContentProvider<*>? {
        val params = parseParams(url)
        // A missing page or impression id yields null, which preprocess turns into
        // NoBannerContentProvider.
        val pageId = params["yad_pageid"] ?: return null
        val impId = params["yad_impid"] ?: return null

        val receiver = ExternalProvider(impId, params, pageId)
        return try {
            // Any exception from VMAP or VAST loading, from finding no matching ad break, or from
            // XML parsing falls back to fetching the same URL directly.
            VASTContentProvider.create(receiver.getContent().toXml(), context)
        } catch (ex: Exception) {
            ownProvider(url, settings.forceHttps)
        }
    }

    private inner class ExternalProvider(
        val impId: String,
        val params: Map<String, String>,
        pageId: String,
    ) : VideoAdLoader.OnVideoAdLoadedListener() {
        /**
         * Each continuation is assigned inside its suspendCoroutine block, before the matching
         * load starts, so the listener callbacks resume the call that is waiting.
         */
        private lateinit var vastContinuation: Continuation<ByteArray>
        private lateinit var vmapContinuation: Continuation<Vmap>

        private val vMapLoader = VmapLoader(context)
        private val vMapRequestConfiguration = VmapRequestConfiguration.Builder(pageId).build()
        /**
         * Registering this object as listener routes onRawVideoAdLoaded and onVideoAdFailedToLoad
         * to vastContinuation.
         */
        private val videoLoader = VideoAdLoader(context).apply {
            setOnVideoAdLoadedListener(this@ExternalProvider)
        }

        /* Сначала ищем Vmap с помощью vMapLoader. Из него выцепляем AdBreak с секцией adSource,
         * у которого id равен impId.
         *
         * Потом по этому AdBreak загружаем VAST через videoLoader.
         */

        suspend fun getContent(): String {
            val vmap = suspendCoroutine<Vmap> {
                vmapContinuation = it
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
            // first throws NoSuchElementException when no break's ad source id equals impId;
            // externalProvider's catch handles it.
            val vmapRequestConfiguration = vmap.adBreaks.first {
                it.adSource.id == impId
            }
            // The response is resumed as UTF-8 bytes and decoded back with UTF-8 here, so
            // getContent returns the raw VAST text unchanged.
            val result = suspendCoroutine<ByteArray> {
                vastContinuation = it
                try {
                    val vastRequestConfiguration = VastRequestConfiguration
                        .Builder(vmapRequestConfiguration)
                        .setParameters(params)
                        .build()

                    videoLoader.loadAd(context, vastRequestConfiguration)
                } catch (ex: Exception) {
                    // A synchronous failure while building the configuration or calling loadAd
                    // resumes with that exception, so the coroutine is not left suspended.
                    it.resumeWithException(ex)
                }
            }.toString(Charsets.UTF_8)
            return result
        }

        override fun onRawVideoAdLoaded(response: String?) {
            super.onRawVideoAdLoaded(response)
            // A null raw response is treated as a load failure rather than as empty XML.
            if (response == null) {
                vastContinuation.resumeWithException(Exception("Empty response"))
            } else {
                vastContinuation.resume(response.toByteArray(Charsets.UTF_8))
            }
        }

        override fun onVideoAdFailedToLoad(error: VideoAdError) {
            vastContinuation.resumeWithException(Exception(error.description))
        }

        /**
         * Left empty; getContent relies only on the raw response text.
         */
        override fun onVideoAdLoaded(vasts: List<VideoAd>) {}
    }

    suspend fun ownProvider(
        url: String,
        forceHttps: Boolean,
    ): AdContentProvider<*>? = try {
        // forceHttps comes from the caller; preprocess and externalProvider both pass
        // settings.forceHttps.
        val content = NetworkManagerImpl.getData(url, forceHttps)
        // A non-VAST or non-XML response is tried as MRAID; if neither creates a provider, or the
        // fetch or MRAID step throws, null is returned.
        (try { VASTContentProvider.create(content.toXml(), context) } catch (ex: Exception) { null })
            ?: MraidContentProvider.create(content, context)
    } catch (ex: Exception) {
        null
    }


    /**
     * Example: a URL carrying yad_pageid and yad_impid takes externalProvider; a URL with neither
     * takes ownProvider. Because of the final elvis, preprocess never returns null.
     */
    override suspend fun preprocess(fromUrl: String): AdContentProvider<*> =
        if (hasYandexProviderParams(fromUrl)) {
            externalProvider(fromUrl)
        } else {
            ownProvider(fromUrl, settings.forceHttps)
        } ?: NoBannerContentProvider
}
