package ru.lorveren.ctc_android_adsdk.adcontentproviders

import android.content.Context
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.w3c.dom.Node
import org.xml.sax.InputSource
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.ctc_android_adsdk.view.VASTView
import ru.lorveren.extensions.xpath
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.models.Ad
import ru.lorveren.models.AdMediaFileType
import ru.lorveren.models.Creative
import ru.lorveren.models.VastVideoModel

/**
 * An answer that is a VAST document. Its data is the video ad that its first ad leads to, through
 * any wrappers.
 */
class VASTContentProvider private constructor(
    private val ads: List<Node>,
    private val context: Context
) : AdContentProvider<VASTView> {

    companion object {
        private const val MAX_WRAPPERS = 5

        /**
         * Null when the answer is no VAST document or holds no ad.
         */
        fun create(data: String, context: Context): VASTContentProvider? {
            val root = try {
                // Any parse failure means the answer is not VAST: null, not an exception.
                data.toXml()
            } catch (e: Exception) {
                return null
            }
            if (root.nodeName != "VAST") return null
            val ads = root.xpath("Ad")
            return if (ads.isEmpty()) null else VASTContentProvider(ads, context)
        }
    }

    private val view by lazy { VASTView(context) }

    /**
     * lazy, so it is fetched once however often getData or getMeta is called. It runs in
     * GlobalScope, so cancelling AdViewer's scope does not stop it.
     */
    private val data: Deferred<VastVideoModel> by lazy {
        GlobalScope.async(Dispatchers.IO) { load() }
    }

    override suspend fun getData(): Deferred<VastVideoModel> = data

    /**
     * Runs on Main because the view is built, and its model set, there.
     */
    override suspend fun getMeta(): Deferred<AdMeta?> = GlobalScope.async(Dispatchers.Main) {
        adView().apply { model = data.await() }.getMeta()
    }

    override fun adView(): VASTView = view

    /**
     * Fetches each wrapper's VAST until an inline ad comes, merges the wrappers' impressions,
     * errors, extensions and tracking into it, and takes the first video of its linear creative.
     * Throws when an answer holds no ad or the ad no video.
     */
    private suspend fun load(): VastVideoModel {
        // firstNotNullOf throws when no node makes an Ad. In AdViewer that ends as NoBannerMeta.
        var ad: Ad = ads.firstNotNullOf { Ad.create(it) }
        val wrappers = mutableListOf<Ad.Wrapper>()
        while (ad is Ad.Wrapper) {
            // At most 5 wrappers are followed; meeting a sixth throws IllegalStateException, which
            // ends any wrapper loop.
            check(wrappers.size < MAX_WRAPPERS) { "More than $MAX_WRAPPERS VAST wrappers" }
            wrappers.add(ad)
            // Each wrapper's answer is fetched in turn. load runs on IO.
            val answer = NetworkManagerImpl.getData(ad.referenceUri, false)
            ad = answer.toXml().xpath("Ad").firstNotNullOf { Ad.create(it) }
        }
        // Wrappers are merged in the order they were fetched, outermost first.
        wrappers.forEach { ad += it }
        // first throws when no linear creative has video, and the whole load fails.
        val linear = ad.creatives.filterIsInstance<Creative.Linear>().first { it.hasVideo }
        val mediaFile = linear.mediaFiles.first { it.fileType == AdMediaFileType.VIDEO }
        return VastVideoModel(
            adId = ad.ID,
            videoUrl = mediaFile.url,
            trackingEvents = linear.trackingEvents,
            extensions = ad.extensions,
            impression = ad.impression,
            creativeDuration = linear.duration,
            videoClicks = linear.videoClicks,
            errors = ad.errors.filterNotNull().toMutableList()
        )
    }
}

/**
 * The root element of an XML text; external entities are not loaded.
 */
private fun String.toXml(): Node {
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    // Every external entity resolves through this resolver, so the parser never fetches one.
    builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
    return builder.parse(InputSource(StringReader(this))).documentElement
}
