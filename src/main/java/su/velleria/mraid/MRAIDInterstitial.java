package su.velleria.mraid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import su.velleria.mraid.properties.MRAIDFunctionProperties;

/**
 * A full-screen MRAID ad over the content of its activity. It reports to its listener when it
 * has loaded (the listener then calls show()), when it shows and when it hides (the ad closed
 * itself or its close button was pressed).
 */
public class MRAIDInterstitial implements MRAIDViewListener {

    private final Context context;
    private final MRAIDView mraidView;
    private final MRAIDInterstitialListener listener;
    /**
     * Set only when the view reports it has loaded; show() before that does nothing.
     */
    private boolean isReady;
    private boolean isShown;

    /** An interstitial made of [data], an HTML creative. */
    public MRAIDInterstitial(Context context, String baseUrl, String data, String[] supportedNativeFeatures,
                             MRAIDInterstitialListener listener, MRAIDNativeFeatureListener nativeFeatureListener,
                             MRAIDFunctionProperties properties) {
        this(context, baseUrl, null, data, supportedNativeFeatures, listener, nativeFeatureListener, properties);
    }

    /** An interstitial loaded from [htmlUrl], or made of [data] when there is no address. */
    public MRAIDInterstitial(Context context, String baseUrl, String htmlUrl, String data, String[] supportedNativeFeatures,
                             MRAIDInterstitialListener listener, MRAIDNativeFeatureListener nativeFeatureListener,
                             MRAIDFunctionProperties properties) {
        this.context = context;
        this.listener = listener;
        mraidView = new MRAIDView(context, baseUrl, htmlUrl, data, supportedNativeFeatures, this,
                nativeFeatureListener, properties, true);
    }

    public void show() {
        // Shows once, only after loading, and only where the context is an activity whose content
        // it can cover.
        if (!isReady || isShown || !(context instanceof Activity)) {
            return;
        }
        // Set before adding the view, so a second call returns early.
        isShown = true;
        ((Activity) context).addContentView(mraidView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.mraidInterstitialShow(this);
        }
    }

    public void onResume() {
        mraidView.onResume();
    }

    public void onPause() {
        mraidView.onPause();
    }

    public void destroy() {
        mraidView.destroy();
    }

    @Override
    public void mraidViewLoaded(MRAIDView mraidView) {
        isReady = true;
        if (listener != null) {
            listener.mraidInterstitialLoaded(this);
        }
    }

    @Override
    public void mraidViewClose(MRAIDView mraidView) {
        // The view is removed only if it was shown. The listener hears of the hide either way,
        // even on a close before show().
        if (isShown) {
            isShown = false;
            ((ViewGroup) mraidView.getParent()).removeView(mraidView);
        }
        if (listener != null) {
            listener.mraidInterstitialHide(this);
        }
    }

    @Override
    public void mraidViewExpand(MRAIDView mraidView) {
        // already full screen
    }

    @Override
    public boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY) {
        // Resizing is always refused.
        return false;
    }
}
