/*
 * Performs plain HTTP requests for the ad SDK. getData downloads a response body as UTF-8 text and
 * returns it. touch fires a request in the background and throws the response away. Both can first
 * rewrite the scheme with toHttpsScheme, and both wrap the connection with Firebase Performance
 * monitoring.
 */
package ru.valvoro.ctc_android_adsdk.network

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets

object NetworkManagerImpl : NetworkManager {
    override suspend fun getData(urlStr: String, forceHttps: Boolean): String {
        val urlString = if (forceHttps) {
            urlStr.toHttpsScheme()
        } else {
            urlStr
        }

        // The cast assumes an http or https URL.
        val httpURLConnection = FirebasePerfUrlConnection.instrument(URL(urlString).openConnection()) as HttpURLConnection
        // finally disconnects even when reading throws; the exception still reaches the caller.
        return try {
            httpURLConnection.inputStream.bufferedReader(Charsets.UTF_8).readText()
        } finally {
            httpURLConnection.disconnect()
        }
    }

    override fun touch(uri: Uri, forceHttps: Boolean) {
        // An empty Uri sends no request at all.
        if (Uri.EMPTY != uri) {
            // Launched in GlobalScope so touch returns at once; any failure is caught and ignored.
            GlobalScope.launch {
                try {
                    val urlString = if (forceHttps) {
                        uri.toString().toHttpsScheme()
                    } else {
                        uri.toString()
                    }

                    val url = URL(urlString)
                    val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    conn.connect()
                    val inputStream = conn.inputStream
                    val rd = BufferedReader(InputStreamReader(inputStream))
                    // Read the response fully; its content is not needed
                    while (rd.readLine() != null);
                    rd.close()
                    inputStream.close()
                    conn.disconnect()
                } catch (e: Exception) { }
            }
        }
    }
}

fun String.toHttpsScheme(): String =
    this.replaceFirst("http://", "https://")
