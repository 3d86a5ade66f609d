package ru.lorveren.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import ru.lorveren.ctc_android_adsdk.mraid.MraidMeta
import ru.lorveren.ctc_android_adsdk.view.MraidView
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.adstate.AdMeta

/**
 * An answer that is an MRAID banner: an HTML creative that loads mraid.js.
 */
class MraidContentProvider private constructor(
    private val html: String,
    private val context: Context
) : AdContentProvider<MraidView> {

    companion object {
        /**
         * Null unless the answer loads mraid.js.
         */
        fun create(data: String, context: Context): MraidContentProvider? =
            if (data.contains("mraid.js")) MraidContentProvider(data, context) else null
    }

    // Built on first use, on the main thread that plays the ad.
    private val view by lazy { MraidView(context, html) }

    /**
     * Both deferreds are already complete, so awaiting them never suspends.
     */
    override suspend fun getData(): Deferred<String> = CompletableDeferred(html)

    override suspend fun getMeta(): Deferred<AdMeta?> = CompletableDeferred(MraidMeta)

    /**
     * Returns the same view on every call.
     */
    override fun adView(): MraidView = view
}
