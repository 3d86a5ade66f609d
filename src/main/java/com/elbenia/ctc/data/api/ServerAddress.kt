package com.elbenia.ctc.data.api

/**
 * The one setting that points every host the app calls at another server, e.g. the stand-in on
 * this machine: the Java system property "ctc.server", such as "http://127.0.0.1:8080". Without
 * it every address stays as it is.
 */
object ServerAddress {

    const val PROPERTY = "ctc.server"

    /**
     * The address to call for [url]: [url] itself, or, with the setting, the set server with the
     * original host as the first path segment ("https://api.example/a?b" becomes
     * "http://127.0.0.1:8080/api.example/a?b"), so that one server tells the hosts apart.
     */
    @JvmStatic
    fun route(url: String): String {
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        // A url without "://" is appended whole, since substringAfter then returns it unchanged.
        return server + "/" + url.substringAfter("://")
    }
}
