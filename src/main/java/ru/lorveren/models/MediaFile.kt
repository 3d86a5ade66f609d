/*
 * Reads one VAST MediaFile node into fields, using 0.0, false or "" for missing attributes.
 * fileType is picked by mime type in a fixed order: VIDEO, then MRAID, then VPAID.
 */
package ru.lorveren.models

import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.getBool
import ru.lorveren.extensions.getNumber
import ru.lorveren.extensions.text
import ru.lorveren.models.AdMediaFileType.*

class MediaFile(
        node: Node
) {
    val url: String
    val width: Double
    val height: Double
    val bitrate: Double
    val scalable: Boolean
    val apiFramework: String
    val fileType: AdMediaFileType

    init {
        // The URL is the node's trimmed text.
        url = node.text()?.trim() ?: ""
        width = node.atXPath("@width")?.getNumber() ?: 0.0
        height = node.atXPath("@height")?.getNumber() ?: 0.0
        bitrate = node.atXPath("@bitrate")?.getNumber() ?: 0.0
        scalable = node.atXPath("@scalable")?.getBool() ?: false
        apiFramework = node.atXPath("@apiFramework")?.text() ?: ""
        val typeString = node.atXPath("@type")?.nodeValue ?: ""
        fileType = when {
            VIDEO.mimeTypes.contains(typeString) -> VIDEO
            MRAID.mimeTypes.contains(typeString) -> MRAID
            // A VPAID mime type counts as VPAID only when apiFramework is exactly "VPAID",
            // otherwise NOT_SUPPORTED. A type listed in several enums takes the earliest match.
            VPAID.mimeTypes.contains(typeString) && apiFramework == "VPAID" -> VPAID
            else -> NOT_SUPPORTED
        }
    }
}
