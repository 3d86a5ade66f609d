/*
 * Maps each media category to the MIME type strings that identify it. NOT_SUPPORTED has an empty
 * list, so it matches no type.
 */
package ru.lorveren.models

enum class AdMediaFileType(val mimeTypes: List<String>) {
    VPAID(listOf(
            "application/javascript",
            "application/x-javascript",
            "text/javascript",
            "text/javascript1.0",
            "text/javascript1.2",
            "text/javascript1.3",
            "text/javascript1.4",
            "text/javascript1.5",
            "text/jscript",
            "text/x-javascript"
    )),
    VIDEO(listOf("video/mp4")),
    MRAID(listOf("text/html")),
    NOT_SUPPORTED(listOf())
}
