/*
 * Turns a URI string's query into an ordered name-to-value map, or an empty map if parsing throws.
 */
package com.yandex.mobile.ads.video

import android.net.Uri

fun String.parseParams(): Map<String, String> {
    try {
        val uri = Uri.parse(this)
        return uri.queryParameterNames.mapNotNull { name ->
            uri.getQueryParameter(name)?.let { value -> name to value }
        }.toMap(LinkedHashMap())
    } catch (e: Exception) {
        return emptyMap()
    }
}
