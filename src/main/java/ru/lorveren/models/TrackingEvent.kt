package ru.lorveren.models

import android.net.Uri
import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text

/**
 * One VAST Tracking node: the event it reports (start, firstQuartile, complete, ...), the URL to
 * call, and for a progress event its offset as written ("00:00:05" or "25%").
 */
class TrackingEvent(node: Node) {
    /**
     * A missing event attribute gives "", while a missing offset gives null.
     */
    val event: String = node.atXPath("@event")?.text?.trim().orEmpty()
    val url: Uri = Uri.parse(node.text?.trim().orEmpty())
    val offset: String? = node.atXPath("@offset")?.text?.trim()
}
