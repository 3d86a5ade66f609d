/*
 * Converts HTML-encoded text to plain text, choosing the fromHtml overload available on the
 * running API level.
 */
@file:JvmName("VASTHolderViewKt")

package ru.valvoro.ctc_android_adsdk.view

import android.os.Build
import android.text.Html

fun String.decodeHtmlEntities(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this).toString()
    }
}
