/*
 * Two small helpers: hide a view with GONE so it takes no layout space, and put plain text on the
 * clipboard.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.setClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The text serves as both label and content.
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}
