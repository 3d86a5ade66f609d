package ru.lorveren.ctc_android_adsdk.network

import android.net.Uri
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NetworkManagerImpl : NetworkManager {

    override suspend fun getData(urlStr: String, forceHttps: Boolean): String {
        // Shadows the parameter so every later step uses the possibly upgraded URL.
        val urlStr = if (forceHttps) urlStr.toHttpsScheme() else urlStr
        val url = URL(urlStr)
        val urlConnection = url.openConnection() as HttpURLConnection
        // disconnect runs in finally, so the connection is released whether reading succeeds or
        // throws; a failure still reaches the caller.
        try {
            val responseText = urlConnection.inputStream.bufferedReader().readText()
            return(responseText)
        } finally {
            urlConnection.disconnect()
        }
    }

    override fun touch(uri: Uri, forceHttps: Boolean) {
        // An empty URI starts no coroutine at all.
        if (Uri.EMPTY != uri) {
            // GlobalScope lets touch return at once; any exception inside is caught and dropped.
            GlobalScope.launch {
                try {
                    val urlStr = if (forceHttps) uri.toString().toHttpsScheme() else uri.toString()
                    val urlConnection = URL(urlStr).openConnection() as HttpURLConnection
                    urlConnection.connect()

                    // we only open a stream, no need to read bytes from it.
                    // calling this method will trigger GET request
                    val input = urlConnection.inputStream
                    BufferedReader(InputStreamReader(input)).close()
                    input.close()

                    urlConnection.disconnect()
                } catch (e: Exception) {
                }
            }
        }
    }
}
