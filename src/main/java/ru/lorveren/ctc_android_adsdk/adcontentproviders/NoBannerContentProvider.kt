/*
 * Stands for an answer with no ad: its data and meta are the promises kept on NoBannerMeta, and
 * adView() is null, so playing it shows nothing.
 */
package ru.lorveren.ctc_android_adsdk.adcontentproviders

import kotlinx.coroutines.Deferred
import ru.lorveren.interfaces.AdContentProvider
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.NoBannerMeta

/**
 * The answer with nothing to show.
 */
object NoBannerContentProvider : AdContentProvider<AdView?> {
    override suspend fun getData(): Deferred<Unit> = NoBannerMeta.dataPromise
    override suspend fun getMeta(): Deferred<AdMeta?> = NoBannerMeta.metaPromise
    override fun adView(): AdView? = null
}
