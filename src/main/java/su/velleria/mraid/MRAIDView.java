package su.velleria.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.Arrays;
import java.util.List;

import su.velleria.adsdk.R;
import su.velleria.mraid.properties.MRAIDFunctionProperties;

/**
 * An MRAID ad in a WebView: a banner in its slot, or the content of an interstitial (with a
 * close button). The page gets a small "mraid" object whose calls come back as "mraid://"
 * addresses; the view hands them to its listeners: close, expand and resize to the view's
 * listener, open, video, pictures, calendar, calls and messages to the native feature listener
 * (those of the supported features only).
 */
public class MRAIDView extends RelativeLayout {

    private static final String SCHEME = "mraid";

    private static final String BRIDGE = "<script>(function(){if(window.mraid)return;"
            + "var state='loading',features=%s,placement='%s',listeners={};"
            + "function call(c,p){var q=[];for(var k in p){q.push(k+'='+encodeURIComponent(p[k]));}"
            + "window.location='mraid://'+c+(q.length?'?'+q.join('&'):'');}"
            + "function fire(e,a){(listeners[e]||[]).slice().forEach(function(f){f.apply(null,a);});}"
            + "window.mraid={getVersion:function(){return '2.0';},getState:function(){return state;},"
            + "getPlacementType:function(){return placement;},isViewable:function(){return state!='hidden';},"
            + "supports:function(f){return features.indexOf(f)>=0;},"
            + "addEventListener:function(e,f){(listeners[e]=listeners[e]||[]).push(f);},"
            + "removeEventListener:function(e,f){var l=listeners[e]||[];var i=l.indexOf(f);if(i>=0)l.splice(i,1);},"
            + "open:function(u){call('open',{url:u});},close:function(){call('close',{});},"
            + "expand:function(u){call('expand',u?{url:u}:{});},"
            + "resize:function(w,h,x,y){call('resize',{width:w,height:h,offsetX:x||0,offsetY:y||0});},"
            + "useCustomClose:function(b){call('useCustomClose',{useCustomClose:b});},"
            + "playVideo:function(u){call('playVideo',{url:u});},storePicture:function(u){call('storePicture',{url:u});},"
            + "createCalendarEvent:function(e){call('createCalendarEvent',{eventJSON:JSON.stringify(e)});},"
            + "fireReadyEvent:function(){state='default';fire('stateChange',[state]);fire('ready',[]);}};"
            + "})();</script>";

    private final WebView webView;
    private final List<String> supportedNativeFeatures;
    private final MRAIDViewListener listener;
    private final MRAIDNativeFeatureListener nativeFeatureListener;
    private final String bridgeScript;
    /**
     * Set on the first finished page only; later pages in the same WebView neither get the bridge
     * injected nor fire ready again.
     */
    private boolean isLoaded;

    /** A banner showing [data], an HTML creative, with [baseUrl] as its address. */
    public MRAIDView(Context context, String baseUrl, String data, String[] supportedNativeFeatures,
                     MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener,
                     MRAIDFunctionProperties properties) {
        this(context, baseUrl, null, data, supportedNativeFeatures, listener, nativeFeatureListener, properties, false);
    }

    /** An ad loaded from [htmlUrl], or made of [data] when there is no address. */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    MRAIDView(Context context, String baseUrl, String htmlUrl, String data, String[] supportedNativeFeatures,
              MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener,
              MRAIDFunctionProperties properties, boolean isInterstitial) {
        super(context);
        // A null list means no native features, so tel, sms and the gated commands are then
        // ignored.
        this.supportedNativeFeatures = Arrays.asList(supportedNativeFeatures != null ? supportedNativeFeatures : new String[0]);
        this.listener = listener;
        this.nativeFeatureListener = nativeFeatureListener;

        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new MRAIDWebViewClient());
        // Without scrollable properties the scroll bars are hidden and the touch listener consumes
        // every move, so the ad cannot scroll while taps still reach the page.
        final boolean scrollable = properties != null && properties.isScrollable;
        webView.setVerticalScrollBarEnabled(scrollable);
        webView.setHorizontalScrollBarEnabled(scrollable);
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !scrollable && event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Only interstitials get their own close button, pinned to the top right, which calls
        // close just as mraid.close does.
        if (isInterstitial) {
            Button closeButton = new Button(context);
            closeButton.setText(R.string.mraid_close);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeParams.addRule(ALIGN_PARENT_TOP);
            closeParams.addRule(ALIGN_PARENT_RIGHT);
            addView(closeButton, closeParams);
        }

        String bridge = String.format(BRIDGE, featuresArray(), isInterstitial ? "interstitial" : "inline");
        // The same script without its tags, for the javascript: injection in onPageFinished.
        bridgeScript = bridge.substring("<script>".length(), bridge.length() - "</script>".length());
        // A remote page gets the bridge only through that injection. Data gets it inside its HTML,
        // and a null or empty base URL loads with none.
        if (htmlUrl != null) {
            webView.loadUrl(htmlUrl);
        } else {
            webView.loadDataWithBaseURL(baseUrl == null || baseUrl.isEmpty() ? null : baseUrl,
                    withBridge(data == null ? "" : data, bridge), "text/html", "UTF-8", null);
        }
    }

    private String featuresArray() {
        StringBuilder array = new StringBuilder("[");
        for (String feature : supportedNativeFeatures) {
            // Quotes each feature and puts a comma before all but the first: features a and b give
            // ['a','b'], and no features give [].
            array.append(array.length() > 1 ? "," : "").append('\'').append(feature).append('\'');
        }
        return array.append(']').toString();
    }

    /** [html] with the bridge first in its head, or wrapped in a page that has it. */
    private static String withBridge(String html, String bridge) {
        // The search ignores case, and 6 is the length of "<head>", so the script lands right
        // after the tag: "<html><head><title>" becomes "<html><head>" + bridge + "<title>". A head
        // tag with attributes is not found by this search.
        int head = html.toLowerCase().indexOf("<head>");
        if (head >= 0) {
            return html.substring(0, head + 6) + bridge + html.substring(head + 6);
        }
        // A page with an html tag but no bare head tag gets the script before all of it; a
        // fragment is wrapped in a full page with a viewport and no margins.
        if (html.toLowerCase().contains("<html")) {
            return bridge + html;
        }
        return "<html><head>" + bridge + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "</head><body style=\"margin:0;padding:0\">" + html + "</body></html>";
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /** The ad closes itself (mraid.close, or the close button of an interstitial). */
    public void close() {
        // With no listener the close is dropped; the view does not remove itself.
        if (listener != null) {
            listener.mraidViewClose(this);
        }
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        // Taken out of the layout before it is destroyed, so no destroyed WebView stays attached.
        removeView(webView);
        webView.destroy();
    }

    private boolean supports(String feature) {
        return supportedNativeFeatures.contains(feature);
    }

    /** Runs the "mraid://" call [uri] of the page. */
    private void command(Uri uri) {
        String command = uri.getHost();
        String url = uri.getQueryParameter("url");
        // close, open, expand and resize run whatever features are supported; video, pictures and
        // calendar events run only when supported, and any other command is ignored.
        if ("close".equals(command)) {
            close();
        } else if ("open".equals(command)) {
            nativeFeatureListener.mraidNativeFeatureOpenBrowser(url);
        } else if ("expand".equals(command)) {
            if (listener != null) {
                listener.mraidViewExpand(this);
            }
        } else if ("resize".equals(command)) {
            if (listener != null) {
                listener.mraidViewResize(this, number(uri, "width"), number(uri, "height"),
                        number(uri, "offsetX"), number(uri, "offsetY"));
            }
        } else if ("playVideo".equals(command) && supports(MRAIDNativeFeature.INLINE_VIDEO)) {
            nativeFeatureListener.mraidNativeFeaturePlayVideo(url);
        } else if ("storePicture".equals(command) && supports(MRAIDNativeFeature.STORE_PICTURE)) {
            nativeFeatureListener.mraidNativeFeatureStorePicture(url);
        } else if ("createCalendarEvent".equals(command) && supports(MRAIDNativeFeature.CALENDAR)) {
            nativeFeatureListener.mraidNativeFeatureCreateCalendarEvent(uri.getQueryParameter("eventJSON"));
        }
    }

    private static int number(Uri uri, String name) {
        try {
            // A missing parameter also makes parseInt throw NumberFormatException, so it and
            // non-numbers both give 0: width=320 gives 320, width=abc gives 0.
            return Integer.parseInt(uri.getQueryParameter(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class MRAIDWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge script returns at once if mraid already exists, so the injected copy only
            // adds it to pages that lack it, and the ready event fires once per view.
            if (!isLoaded) {
                isLoaded = true;
                view.loadUrl("javascript:" + bridgeScript + "mraid.fireReadyEvent();");
                if (listener != null) {
                    listener.mraidViewLoaded(MRAIDView.this);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            nativeFeatureListener.mraidNativeFeatureHtmlError(description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (SCHEME.equals(uri.getScheme())) {
                command(uri);
            } else if ("tel".equals(uri.getScheme())) {
                if (supports(MRAIDNativeFeature.TEL)) {
                    nativeFeatureListener.mraidNativeFeatureCallTel(url);
                }
            } else if ("sms".equals(uri.getScheme())) {
                if (supports(MRAIDNativeFeature.SMS)) {
                    nativeFeatureListener.mraidNativeFeatureSendSms(url);
                }
            } else {
                // a link of the creative: the user tapped the ad
                nativeFeatureListener.mraidNativeFeatureOpenBrowser(url);
            }
            // Always true, so the WebView never follows a link itself: tel and sms addresses are
            // dropped unless supported, and other links go to the browser through the listener.
            return true;
        }
    }
}
