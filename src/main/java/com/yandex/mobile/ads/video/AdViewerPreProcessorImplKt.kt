/*
 * Turns a URL's query string into a name-to-value map, keeping the first value of a repeated name
 * and returning an empty map if parsing throws.
 */
@file:JvmName("AdViewerPreProcessorImplKt")

package com.yandex.mobile.ads.video

import android.net.Uri

fun String.parseParams(): Map<String, String> {
    try {
        val uri = Uri.parse(this)
        val params = mutableMapOf<String, String>()

        uri.queryParameterNames.forEach { key ->
            val value = uri.getQueryParameter(key)
            if (value != null) {
                params[key] = value
            }
        }

        return params
    } catch (e: Exception) {
        return emptyMap()
    }
}
