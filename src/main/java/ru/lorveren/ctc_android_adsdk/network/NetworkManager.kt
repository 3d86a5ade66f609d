/*
 * Contract for reading a URL's text and for pinging a URI.
 */
package ru.lorveren.ctc_android_adsdk.network

import android.net.Uri

interface NetworkManager {
    suspend fun getData(urlStr: String, forceHttps: Boolean): String
    fun touch(uri: Uri, forceHttps: Boolean)
}
