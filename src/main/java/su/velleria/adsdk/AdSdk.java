package su.velleria.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import su.velleria.mraid.properties.MRAIDFunctionProperties;

/**
 * The banner SDK's entry point, as the older screens call it: a banner address, the layout to
 * show it in and its layout parameters, with a listener for the outcome. Written minimally from
 * those callers: the loading of the banner itself (AdController, MRAID, VAST) is not joined here
 * yet, so every load ends in AdError on the main thread and the layout stays as it is.
 */
public class AdSdk {

    private final Context context;
    private AdSdkListener adListener;

    public AdSdk(Context context) {
        this.context = context;
    }

    public void setAdListener(AdSdkListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(String url, ViewGroup root, ViewGroup.LayoutParams layoutParams) {
        loadAd(url, root, layoutParams, null);
    }

    public void loadAd(String url, ViewGroup root, ViewGroup.LayoutParams layoutParams,
                       MRAIDFunctionProperties properties) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.AdError("no banner loader");
                }
            }
        });
    }
}
