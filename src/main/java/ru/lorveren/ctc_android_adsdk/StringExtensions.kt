package ru.lorveren.ctc_android_adsdk

/**
 * Replaces every $$$key$$$ placeholder, in any case, with its value.
 */
fun String.replace(placeholders: Map<String, String>): String =
    placeholders.entries.fold(this) { text, (key, value) ->
        text.replace("\$\$\$$key\$\$\$", value, ignoreCase = true)
    }
