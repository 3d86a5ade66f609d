/*
 * Runs the engine in a WebView: the constructor creates the WebView, wraps it in a
 * CoreCallsController and enables JavaScript and DOM storage, and start checks the WebView version
 * and loads the SDK's HTML page. Most engine operations become named control calls sent through
 * the controller, which holds them until the page script reports ready; the setters pass
 * collaborators on to the controller. Segment requests go through executeSegment instead, and fail
 * at once if the script is not ready yet.
 */
package com.dorsaren.sdk.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.utils.WebRtcChecker;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.model.call.ControlCall;

import java.io.IOException;
import java.util.Objects;

public class WebViewEngine extends Engine {

    private WebView webView;
    final private CoreCallsController callsController;
    /**
     * Base URL passed to loadDataWithBaseURL, giving the loaded page this origin.
     */
    private final String baseUrl = "http://android.sdk.example";

    /**
     * Creates a default Engine with WebView for downloading video segments
     *
     * @param context       android context
     * @param apiKey        api key
     * @param configuration built configuration
     */
    public WebViewEngine(final Context context,
                         final String apiKey,
                         final Configuration configuration
    ) {
        super(context, configuration);
        if (webView == null) {
            webView = new WebView(context);
        }
        // Built before the settings are applied, so the bridge is registered before start loads
        // any page.
        this.callsController = new CoreCallsController(webView, handler, apiKey, configuration);
        final WebSettings webSettings = webView.getSettings();
        // Content and file access are allowed, but pages loaded from file URLs may not read other
        // files or other origins.
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // This switch is static, so it applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

    }

    private void registerTeleportEvents() {
        ControlCall callEventsListener = new ControlCall("setTeleportEvents", null, null);
        callsController.execute(callEventsListener);
    }

    @Override
    public void buffering() {
        // Like the other control calls, this one is queued if the script is not ready yet.
        ControlCall callBuffering = new ControlCall("notifyTeleportBuffering", null, null);
        callsController.execute(callBuffering);
    }

    @Override
    public void getSegment(final JsRequest request, final float predictedBitrate) {
        Objects.toString(request);
        callsController.executeSegment(request, predictedBitrate);
    }

    @Override
    public void getStats(final StatsCallback statsCallback) {
        ControlCall callGetStats = new ControlCall("getStatTotals", null, null);
        // The callback is stored before the request is sent, so onStatsReady has somewhere to
        // deliver the results.
        callsController.setStatsCallback(statsCallback);
        callsController.execute(callGetStats);
    }

    /**
     * Explicitly release engine resources
     */
    @Override
    public void release() {
        if (webView != null) {
            // Sends disposeTeleport through the controller, then destroys the WebView.
            ControlCall callDisposeTeleport = new ControlCall("disposeTeleport", null, null);
            callsController.execute(callDisposeTeleport);
            webView.destroy();
        }
    }

    @Override
    public void setManifestAcceptor(final ManifestAcceptor manifestAcceptor) {
        if (manifestAcceptor != null) {
            callsController.setManifestAcceptor(manifestAcceptor);
        }
    }

    @Override
    public void setPeeringMode(final PeeringMode peeringMode) {
        // The mode is sent as its ordinal in string form; peeringModeChanged maps ordinals back
        // the same way.
        ControlCall callSetPeeringMode = new ControlCall("setPeeringMode",
                new String[]{Integer.toString(peeringMode.ordinal())}, null);
        callsController.execute(callSetPeeringMode);
    }

    @Override
    public void setQualityGetter(final QualityGetter qualityGetter) {
        if (qualityGetter != null) {
            callsController.setQualityGetter(qualityGetter);
        }
    }

    @Override
    public void setSegmentAcceptor(final SegmentAcceptor segmentAcceptor) {
        if (segmentAcceptor != null) {
            callsController.setSegmentAcceptor(segmentAcceptor);
        }
    }

    @Override
    public void setTeleportEventsListener(final TeleportEvents listener) {
        if (listener != null) {
            // The listener is stored before the script is told to send events, so the first
            // callbacks already find it.
            callsController.setTeleportEventsListener(listener);
            registerTeleportEvents();
        }
    }

    @Override
    public void setUrlCleaner(final UrlCleaner urlCleaner) {
        if (urlCleaner != null) {
            callsController.setUrlCleaner(urlCleaner);
        }
    }

    /**
     * Starts engine with HTML template provided in SDK
     */
    @Override
    public void start(final String configurationPageTemplate) throws OldWebViewVersionException, IOException {
        final String ua = webView.getSettings().getUserAgentString();
        // The version is judged from the user agent string, and the page is not loaded if the
        // check fails.
        if (!WebRtcChecker.isValidWebViewVersion(ua)){
            throw new OldWebViewVersionException("Please, update Android WebView");
        }
        super.loadPageTemplate(configurationPageTemplate);
        // The posted load reads the inherited html field, so the template is loaded first.
        handler.post(() -> webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null));
    }

    @Override
    public void registerManifest(String manifestUrl) {
        // The manifest URL is passed as the only argument of the registManifest call.
        ControlCall callRegisterManifest = new ControlCall("registManifest", new Object[]{manifestUrl}, null);
        callsController.execute(callRegisterManifest);
    }
}
