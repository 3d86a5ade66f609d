package com.elbenia.ctc.navigation

import android.content.Intent
import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the screen that the launch intent or a push click asks for until the main screen takes it.
 * Links of the app's own scheme name a screen by their host ("ctc://catalog",
 * "ctc://project/<page url>?trackId=1"); any other link is opened in the browser.
 */
@Singleton
class DeeplinkHelper @Inject constructor() {

    sealed class DeeplinkScreen {
        object Main : DeeplinkScreen()
        object Live : DeeplinkScreen()
        object TvProgram : DeeplinkScreen()
        object SpecProject : DeeplinkScreen()
        object Catalog : DeeplinkScreen()
        object Menu : DeeplinkScreen()
        object Search : DeeplinkScreen()
        object Subscription : DeeplinkScreen()
        object Authorization : DeeplinkScreen()
        data class Project(val projectPageUrl: String, val trackId: Long?) : DeeplinkScreen()
        data class Browser(val path: String) : DeeplinkScreen()
    }

    private var screen: DeeplinkScreen? = null

    /**
     * Whether the last link came from a marketing push.
     */
    var fromMindBox: Boolean? = null
        private set

    /**
     * True when the intent carries a link; its screen waits for [consumeDeeplink].
     */
    fun acquireIntent(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        // A link that the parser rejects keeps any earlier pending screen in place.
        screen = parse(uri) ?: return false
        // Set only after a link parses, so a rejected intent leaves the previous value.
        fromMindBox = intent.getBooleanExtra(EXTRA_FROM_MINDBOX, false)
        return true
    }

    fun consumeDeeplink(handler: (DeeplinkScreen) -> Unit) {
        val screen = screen ?: return
        // Cleared before the handler runs, so a link is handled at most once; a link acquired
        // inside the handler stays pending.
        this.screen = null
        handler(screen)
    }

    private fun parse(uri: Uri): DeeplinkScreen? {
        // A link with no scheme is dropped; any other scheme, such as https, opens in the browser.
        if (uri.scheme != SCHEME) return uri.scheme?.let { DeeplinkScreen.Browser(uri.toString()) }
        return when (uri.host) {
            null, "", "main" -> DeeplinkScreen.Main
            "live" -> DeeplinkScreen.Live
            "tvprogram" -> DeeplinkScreen.TvProgram
            "specproject" -> DeeplinkScreen.SpecProject
            "catalog" -> DeeplinkScreen.Catalog
            "menu" -> DeeplinkScreen.Menu
            "search" -> DeeplinkScreen.Search
            "subscription" -> DeeplinkScreen.Subscription
            "authorization" -> DeeplinkScreen.Authorization
            "project" -> uri.path?.removePrefix("/")?.takeIf { it.isNotEmpty() }
                ?.let { DeeplinkScreen.Project(it, uri.getQueryParameter("trackId")?.toLongOrNull()) }
            else -> null
        }
    }

    companion object {
        const val SCHEME = "ctc"
        const val EXTRA_FROM_MINDBOX = "fromMindbox"
    }
}
