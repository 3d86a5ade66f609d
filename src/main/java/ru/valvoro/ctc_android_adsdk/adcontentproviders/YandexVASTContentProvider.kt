/*
 * Supplies a VAST ad built from a list of YandexAd entries, together with its metadata and holder
 * view, through the AdContentProvider interface. getData builds the VAST on a background coroutine
 * in GlobalScope. getMeta reads the metadata from the same holder view that adView returns,
 * running on the main dispatcher.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import ru.valvoro.ctc_android_adsdk.view.VASTHolderView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.VAST
import ru.valvoro.models.YandexAd

class YandexVASTContentProvider(val adList: List<YandexAd>, context: Context) :
    AdContentProvider<VASTHolderView> {

    companion object {

        /**
         * Any Exception thrown by the constructor is caught here and turned into null instead of
         * reaching the caller.
         */
        fun create(adList: List<YandexAd>, context: Context): YandexVASTContentProvider? = try {
            YandexVASTContentProvider(adList, context)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Built on first access and reused afterwards, so every caller gets the same view instance.
     */
    private val view by lazy { VASTHolderView(context) }

    override suspend fun getData(): Deferred<VAST> = GlobalScope.async {
        VAST.createFromVmap(adList)
    }

    /**
     * Runs on the main dispatcher because the metadata is read from the view.
     */
    override suspend fun getMeta(): Deferred<AdMeta?> = GlobalScope.async(Dispatchers.Main) {
        adView().getMeta()
    }

    override fun adView(): VASTHolderView = view

}
