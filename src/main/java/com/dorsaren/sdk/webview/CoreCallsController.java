/*
 * Bridges Java code and the script running in the WebView: Java-side requests become JavaScript
 * calls, and the script calls back into the methods this object exposes under the CoreBridge name.
 * Segment requests wait in jsRequests, keyed by segment id; the callbacks that name a segment look
 * it up by the path of the URL the script passes, and the result and error callbacks remove it.
 * Before the script reports onReady, control calls are queued in pendingCalls and replayed in
 * order, while segment calls fail at once. Every script evaluation is posted to the given handler,
 * and segment results are handed over on one background thread.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;
import com.dorsaren.sdk.webview.exceptions.SegmentLoadException;
import com.dorsaren.sdk.webview.model.call.CallType;
import com.dorsaren.sdk.webview.model.call.JSCall;
import com.dorsaren.sdk.webview.model.call.SegmentCall;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

class CoreCallsController {

    /**
     * Concurrent because entries are added by executeSegment on the caller's thread while bridge
     * callbacks, which Android runs on its own background thread, read and remove them.
     */
    protected ConcurrentHashMap<String, JsRequest> jsRequests = new ConcurrentHashMap<>();
    private final String apiKey;
    private final Configuration configuration;
    private final Handler handler;
    private StatsCallback statsCallback;
    /**
     * The setters ignore null, so this acceptor and the manifest one below never become null.
     */
    private SegmentAcceptor segmentAcceptor = new DefaultSegmentAcceptor();
    private ManifestAcceptor manifestAcceptor = new DefaultManifestAcceptor();
    /**
     * Stays null until setQualityGetter is called; resolveQuality then reports Quality.Unknown.
     */
    private QualityGetter qualityGetter;
    /**
     * While null, cleanUrl falls back to the plain URI path.
     */
    private UrlCleaner urlCleaner;
    private TeleportEvents eventsListener;
    /**
     * One thread, so segment results from returnSegment reach their callbacks one at a time, in
     * arrival order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final WebView webView;
    /**
     * This list is guarded by this controller's lock. It is touched both from callers of execute
     * and from onReady on the bridge thread.
     */
    private final LinkedList<JSCall> pendingCalls;

    /**
     * Volatile because evaluateIfReady reads it without the lock, on a different thread from the
     * one onReady runs on.
     */
    private volatile boolean ready = false;

    public static final String JS_CORE_INTERFACE_NAME = "CoreBridge";

    /**
     * The bridge is registered during construction, so it is already in place when the engine
     * later loads the page.
     */
    CoreCallsController(WebView webView, Handler handler, final String apiKey, final Configuration configuration) {
        this.webView = webView;
        pendingCalls = new LinkedList<>();
        this.handler = handler;
        this.apiKey = apiKey;
        this.configuration = configuration;
        registerJsInterface();
    }

    /**
     * Evaluation is posted to the handler rather than run on the calling thread, because a WebView
     * must be driven from the thread it belongs to; the call's value callback receives the
     * script's result.
     */
    private void evaluateCall(final JSCall call) {
        call.getJSCallString();
        handler.post(() ->
                webView.evaluateJavascript(call.getJSCallString(), call.getValueCallback())
        );
    }

    private void registerJsInterface() {
        webView.addJavascriptInterface(this, JS_CORE_INTERFACE_NAME);
    }

    /**
     * Called by WebViewEngine to execute a JavaScript call
     *
     * @param call JS call to run
     */
    public void execute(JSCall call) {
        // Segment calls fail with ScriptNotInitializedException when the script is not ready (the
        // caller then loads the segment from the origin), while control calls are queued until
        // onReady.
        if (call.type == CallType.SEGMENT_CALL) {
            // Throws ScriptNotInitializedException while ready is false.
            evaluateIfReady(call);
        } else if (call.type == CallType.CONTROL_CALL) {
            queueOrEvaluate(call);
        }
    }

    /**
     * The request is stored before the call is sent, so callbacks the script makes while loading
     * can find it. The loadSegment arguments are, in order, segment id, URI string, duration, type
     * number, quality ordinal and predicted bitrate.
     */
    public void executeSegment(final JsRequest request, float predictedBitrateForStream) {
        Segment segment = request.playerRequest.getSegment();
        // Callbacks look requests up by the path of the URL the script gives them, so they find
        // this entry only if the segment id equals that path.
        jsRequests.put(segment.getSegmentId(), request);
        SegmentCall call = new SegmentCall("loadSegment",
                new Object[]{
                        segment.getSegmentId(),
                        segment.getSegmentUri().toString(),
                        segment.getDuration(),
                        segment.getType().num,
                        resolveQuality(segment).ordinal(),
                        predictedBitrateForStream
                }, null);
        try {
            execute(call);
        } catch (ScriptNotInitializedException e) {
            // Before the script is ready, the request is failed through its own callback and
            // dropped, so the caller gets an error rather than waiting for a reply that never
            // comes.
            JsRequest failedRequest = jsRequests.get(segment.getSegmentId());
            if (failedRequest != null) {
                failedRequest.callback.onSegmentLoadError(e);
            }
            jsRequests.remove(segment.getSegmentId());
        }
    }

    @JavascriptInterface
    public void onError(final String message) {
        // NOP
    }

    @JavascriptInterface
    public String getApiKey() {
        return apiKey;
    }

    /**
     * A path with no active request yields SegmentType.UNKNOWN.
     */
    @JavascriptInterface
    public int getSegmentType(final String segmentUri) {
        String segmentId = extractPath(segmentUri);
        JsRequest request = jsRequests.get(segmentId);
        if (request != null) {
            return request.playerRequest.getSegment().getType().num;
        }
        return SegmentType.UNKNOWN.num;
    }

    /**
     * Shares the lock with queueOrEvaluate, so a control call cannot be queued after this flush
     * and then be left behind. Because ready is set first, any call arriving afterwards is
     * evaluated directly.
     */
    @JavascriptInterface
    public synchronized void onReady() {
        ready = true;
        flushPendingCalls();
    }

    @JavascriptInterface
    public void peerCloseConnection(final String peerId) {
        if (eventsListener != null) {
            eventsListener.onPeerDisconnected(peerId);
        }
    }

    @JavascriptInterface
    public void peerOpenConnection(final String peerId) {
        if (eventsListener != null) {
            eventsListener.onPeerConnected(peerId);
        }
    }

    /**
     * An unknown path drops the bytes. The entry is removed only after the callback returns, so
     * other lookups still find it while the result is being handled.
     */
    @JavascriptInterface
    public void returnSegment(final String segmentUrl, final byte[] bytes) {
        int size = bytes.length;
        String segmentId = extractPath(segmentUrl);
        JsRequest request = jsRequests.get(segmentId);
        if (request != null) {
            executor.execute(() -> {
                request.callback.onSegmentLoaded(new SegmentResult(segmentUrl, bytes));
                jsRequests.remove(segmentId);
            });
        }
    }

    /**
     * Sets a custom ManifestAcceptor
     *
     * @param manifestAcceptor Denote playability of manifest source
     */
    public void setManifestAcceptor(final ManifestAcceptor manifestAcceptor) {
        // Null is ignored here and in the other setters, so the previous value is kept.
        if (manifestAcceptor != null) {
            this.manifestAcceptor = manifestAcceptor;
        }
    }

    /**
     * Sets a controller to calculate video segment Quality
     *
     * @param qualityGetter Gets quality of a video segment
     */
    public void setQualityGetter(final QualityGetter qualityGetter) {
        if (qualityGetter != null) {
            this.qualityGetter = qualityGetter;
        }
    }

    /**
     * Sets a custom SegmentAcceptor
     *
     * @param segmentAcceptor Denote cacheability of segment source
     */
    public void setSegmentAcceptor(final SegmentAcceptor segmentAcceptor) {
        if (segmentAcceptor != null) {
            this.segmentAcceptor = segmentAcceptor;
        }
    }

    /**
     * Sets a listener for Stats getting event
     *
     * @param statsCallback Denote callback to pass Stats objects
     */
    public void setStatsCallback(final StatsCallback statsCallback) {
        if (statsCallback != null) {
            this.statsCallback = statsCallback;
        }
    }

    /**
     * Sets an events listener
     *
     * @param callbacks Denote listener for events
     */
    public void setTeleportEventsListener(final TeleportEvents callbacks) {
        if (callbacks != null) {
            this.eventsListener = callbacks;
        }
    }

    /**
     * Sets a Url convertor
     *
     * @param urlCleaner to clean and denote Url before saving
     */
    public void setUrlCleaner(final UrlCleaner urlCleaner) {
        if (urlCleaner != null) {
            this.urlCleaner = urlCleaner;
        }
    }

    /**
     * Handles pending JavaScript calls
     *
     * @param call JS call
     */
    private synchronized void queueOrEvaluate(final JSCall call) {
        // Drains older queued calls before the new one so order is kept: with A and B queued
        // before ready and C arriving after, the script sees A, B, then C.
        if ((pendingCalls.size() > 0) && ready) {
            flushPendingCalls();
        }
        if (ready) {
            evaluateCall(call);
        }
        else {
            pendingCalls.add(call);
        }
    }

    /**
     * Not synchronized; it relies on the volatile ready flag alone.
     */
    private void evaluateIfReady(final JSCall call) {
        if (ready) {
            evaluateCall(call);
        } else {
            throw new ScriptNotInitializedException("The engine's script is not ready");
        }
    }


    /* JS Callbacks Section */

    @JavascriptInterface
    public boolean acceptManifest(final String url) {
        // An empty URL is rejected without asking the acceptor.
        if (!url.isEmpty()) {
            return manifestAcceptor.acceptManifest(Uri.parse(url));
        }
        return false;
    }

    @JavascriptInterface
    public boolean acceptSegment(final String segmentUrl) {
        String segmentId = extractPath(segmentUrl);
        JsRequest request = jsRequests.get(segmentId);
        // An unknown segment is never accepted.
        if (request == null) {
            return false;
        }
        Segment segment = request.playerRequest.getSegment();
        if (segment != null){
            return segmentAcceptor.acceptSegment(segment);
        }
        return false;
    }

    @JavascriptInterface
    public String cleanUrl(final String url) {
        if (urlCleaner != null) {
            return urlCleaner.cleanUrl(Uri.parse(url));
        }
        return Uri.parse(url).getPath();
    }

    @JavascriptInterface
    public void errorRequestSegment(final String segmentUrl, final String id) {
        String segmentId = extractPath(segmentUrl);
        JsRequest request = jsRequests.get(segmentId);
        if (request != null) {
            // The script's error is passed on as a SegmentLoadException carrying the URL, then the
            // request is dropped.
            request.callback.onSegmentLoadError(new SegmentLoadException(segmentUrl));
            jsRequests.remove(segmentId);
        }
    }

    @JavascriptInterface
    public int getQuality(final String segmentUrl) {
        String segmentId = extractPath(segmentUrl);
        JsRequest request = jsRequests.get(segmentId);
        if (request != null) {
            return qualityGetter.getQuality(request.playerRequest.getSegment()).ordinal();
        }
        return Quality.Unknown.ordinal(); // wasn't in active requests, something went wrong, using unknown
    }

    @JavascriptInterface
    public void onServerConnected(final String url) {
        // Null or empty URLs are not reported.
        if (url != null && !url.isEmpty() && eventsListener != null) {
            eventsListener.onServerConnected(url);
        }
    }

    @JavascriptInterface
    public void peeringModeChanged(final int mode) {
        if (eventsListener != null) {
            // The script sends the mode as an ordinal, the same form setPeeringMode in
            // WebViewEngine uses in the other direction.
            eventsListener.onPeeringModeChanged(PeeringMode.values()[mode]);
        }
    }

    @JavascriptInterface
    public void segmentDownloaded(final String downloadStat) {
        // Malformed JSON is dropped silently; the JSON is parsed even when no listener is set.
        try {
            final JSONObject downloadStatObject = new JSONObject(downloadStat);
            if (eventsListener != null) {
                eventsListener.onSegmentLoaded(StatSegmentFactory.downloadStatFromJSON(downloadStatObject));
            }
        } catch (JSONException ignore) {
            // NOP
        }
    }

    @JavascriptInterface
    public void segmentUploaded(final String uploadStat) {
        try {
            final JSONObject uploadStatObject = new JSONObject(uploadStat);
            if(eventsListener != null) {
                eventsListener.onSegmentUploaded(StatSegmentFactory.uploadStatFromJSON(uploadStatObject));
            }
        } catch (JSONException ignore) {
            // NOP
        }
    }

    @JavascriptInterface
    public void onConfigUpdated(final String configUpdatedParams) {
        try {
            final JSONObject configJSON = new JSONObject(configUpdatedParams);
            // Only bypassBufferSize is read from the update, and it goes to the configuration as
            // milliseconds; other keys are ignored.
            if (configJSON.has("bypassBufferSize")) {
                final long bypassBufferSize = configJSON.getLong("bypassBufferSize");
                this.configuration.setBypassBufferSizeMs(bypassBufferSize);
            }
            // here we can catch other param changes etc.

        } catch (JSONException ignore) {
            // NOP
        }
    }

    @JavascriptInterface
    public void onStatsReady(final String stats) {
        try {
            // Stats that fail to parse are dropped without reaching the callback.
            final Stats currentStats = StatsFactory.createStats(stats);
            statsCallback.onStatsReady(currentStats);
        } catch (JSONException ignore) {
            // NOP
        }
    }


    /* Utils */
    private String extractPath(String segmentUrl) {
        return Uri.parse(segmentUrl).getPath();
    }

    private Quality resolveQuality(Segment segment) {
        // Asks the getter when one is set, otherwise reports Quality.Unknown.
        if (qualityGetter != null) {
            return qualityGetter.getQuality(segment);
        }
        return Quality.Unknown;
    }

    /**
     * Called only from onReady and queueOrEvaluate, both holding this object's lock. Calls are
     * polled oldest first and posted in that order, so the handler runs them in queue order.
     */
    private void flushPendingCalls() {
        if (pendingCalls.size() > 0) {
            JSCall item;
            while ((item = pendingCalls.poll()) != null) {
                evaluateCall(item);
            }
        }
    }
}
