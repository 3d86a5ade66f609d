package ru.valvoro.tvis.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * The interactive layer (TVIS) of the programme on air, over the player: the page at the
 * programme's address in a transparent web view, or nothing.
 */
class TvisContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var webView: WebView? = null

    var url: String? = null
        private set

    @SuppressLint("SetJavaScriptEnabled")
    fun show(url: String) {
        // The same address again keeps the page as it is; hide clears url, so a later show loads
        // it anew.
        if (url == this.url) return
        this.url = url
        val view = webView ?: WebView(context).also {
            it.settings.javaScriptEnabled = true
            // Transparent, so the player shows through wherever the page draws nothing.
            it.setBackgroundColor(0)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            webView = it
        }
        view.loadUrl(url)
        visibility = VISIBLE
    }

    fun hide() {
        url = null
        webView?.let {
            // Taken out of the layout before destroy, since a WebView is to be detached before it
            // is destroyed.
            removeView(it)
            it.destroy()
        }
        webView = null
        visibility = GONE
    }
}
