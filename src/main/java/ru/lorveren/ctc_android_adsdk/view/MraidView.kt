/*
 * Shows an MRAID banner in a WebView and reports its end to an AdViewListener. show() stores the
 * settings and listener, sets the shared adState to loading, attaches the view and loads the
 * creative with the bridge script in place of mraid.js; the first page finish then moves the state
 * to default and fires ready. Script calls arrive through Bridge, run on the main thread in
 * onCommand, and close sets hidden, detaches the view and notifies the listener once.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.MraidCommand
import ru.lorveren.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.lorveren.interfaces.AdView

/**
 * Shows an MRAID banner inline. The creative's mraid.js is replaced by a bridge that gives it the
 * banner's state and placement, the features the settings support, and open, playVideo and close;
 * expand and resize are not offered to an inline banner.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor", "JavascriptInterface")
class MraidView(context: Context, private val html: String) : WebView(context), AdView {

    companion object {
        /**
         * Matches a whole script tag that loads mraid.js and has an empty body, in any case; a tag
         * with inline code does not match.
         */
        private val mraidScript = Regex("""<script[^>]*mraid\.js[^>]*>\s*</script>""", RegexOption.IGNORE_CASE)

        /**
         * The state starts as loading and takes the value each stateChange fire carries, so
         * getState and isViewable follow setState; listeners are copied before dispatch, so one
         * that removes itself does not skip the next.
         */
        private const val BRIDGE = """<script>(function(){
var listeners = {}, state = 'loading';
window.mraid = {
  getVersion: function() { return '2.0'; },
  getState: function() { return state; },
  getPlacementType: function() { return mraidBridge.placementType(); },
  isViewable: function() { return state == 'default'; },
  supports: function(feature) { return mraidBridge.supports(feature); },
  addEventListener: function(event, f) { (listeners[event] = listeners[event] || []).push(f); },
  removeEventListener: function(event, f) {
    var list = listeners[event] || [], i = list.indexOf(f);
    if (i >= 0) list.splice(i, 1);
  },
  open: function(url) { mraidBridge.call('open', String(url)); },
  playVideo: function(url) { mraidBridge.call('playVideo', String(url)); },
  close: function() { mraidBridge.call('close', ''); },
  fire: function(event, value) {
    if (event == 'stateChange') state = value;
    (listeners[event] || []).slice().forEach(function(f) { f(value); });
  }
};
})();</script>"""
    }

    private var adSettings: ComplexSettings? = null
    private var listener: AdViewListener? = null
    private val handler = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "mraidBridge")
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Only a finish that comes while loading counts, so a later page finish after the
                // banner was shown or closed does not set it back to default.
                if (adSettings?.adState != MraidState.loading) return
                setState(MraidState.default)
                evaluateJavascript("mraid.fire('ready')", null)
            }
        }
    }

    override fun show(container: ViewGroup, settings: ComplexSettings, listener: AdViewListener) {
        adSettings = settings
        this.listener = listener
        settings.adState = MraidState.loading
        if (settings.isSoftwareRender) setLayerType(LAYER_TYPE_SOFTWARE, null)
        // This must come after adSettings and the loading state are set: restore does nothing
        // without settings or while the state is hidden, as it is after an earlier close.
        restore(container)
        // A matching tag is replaced by the bridge; otherwise the bridge goes before the creative,
        // so mraid is defined before the creative's scripts run.
        val page = if (mraidScript.containsMatchIn(html)) html.replace(mraidScript, BRIDGE) else BRIDGE + html
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
    }

    override fun restore(container: ViewGroup) {
        val settings = adSettings ?: return
        if (settings.adState == MraidState.hidden || parent === container) return
        (parent as? ViewGroup)?.removeView(this)
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun cancel() {
        // Cleared first, so close hides and detaches the banner without reporting it finished.
        listener = null
        close()
    }

    private fun close() {
        setState(MraidState.hidden)
        (parent as? ViewGroup)?.removeView(this)
        // The listener is taken and cleared before it is called, so a second close reports
        // nothing.
        val listener = listener
        this.listener = null
        listener?.onAdFinished(this)
    }

    private fun setState(state: MraidState) {
        adSettings?.adState = state
        evaluateJavascript("mraid.fire('stateChange', '${state.name}')", null)
    }

    private fun onCommand(command: String, argument: String) {
        val settings = adSettings ?: return
        // An unknown command name gives null and is ignored, as are commands not listed.
        when (MraidCommand.values().firstOrNull { it.name == command }) {
            MraidCommand.open -> settings.showUrlHandler(argument)
            MraidCommand.playVideo -> settings.playVideoHandler(argument)
            MraidCommand.close -> close()
            else -> Unit
        }
    }

    /**
     * Called by the creative's script on the WebView's own thread.
     */
    private inner class Bridge {
        @JavascriptInterface
        fun placementType(): String = adSettings?.placementType?.name.orEmpty()

        @JavascriptInterface
        fun supports(feature: String): Boolean =
            adSettings?.supportedFeature?.any { it.mraidName == feature } ?: false

        @JavascriptInterface
        fun call(command: String, argument: String) {
            // Posted to the main-looper handler because onCommand changes the view tree and calls
            // the listener.
            handler.post { onCommand(command, argument) }
        }
    }
}
