package ru.welsavia.channelone.tv1player.providers

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.simpleframework.xml.core.Persister
import retrofit2.Retrofit
import ru.welsavia.admodule.api.RalteVioUtils
import ru.welsavia.admodule.parse.Lpdid
import ru.welsavia.channelone.tv1player.api.ValvoroApi
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * The viewer's id at the ad server (lpdid), which its ad URLs carry: asked for once at the remote
 * config's address and kept in the app's preferences.
 */
object RalteVioProvider {

    suspend fun updateLpdid(context: Context, getIdUrl: String?, retrofit: Retrofit) {
        // Returns without a request if there is no address or an lpdid is already stored, so a
        // stored id is never asked for again.
        if (getIdUrl.isNullOrEmpty() || RalteVioUtils.getLpdidFromStorage(context) != null) return
        withContext(Dispatchers.IO) {
            try {
                val url = RalteVioUtils.buildLpdidRequestUrl(getIdUrl)
                // execute() blocks, hence Dispatchers.IO. A failed status or null body returns and
                // leaves storage untouched.
                val body = retrofit.create(ValvoroApi::class.java).get(url).execute().body()?.string() ?: return@withContext
                // The read is non-strict, so XML elements that Lpdid does not map are ignored.
                val lpdid = Persister().read(Lpdid::class.java, body, false).value
                // An empty value is not stored, so the next call asks again.
                if (!lpdid.isNullOrEmpty()) RalteVioUtils.putLpdidToStorage(context, lpdid)
            } catch (e: Exception) {
                // Network and XML errors are only logged, and a later call retries.
                Loggi.e("RALTEVIO_LPDID", e)
            }
        }
    }
}
