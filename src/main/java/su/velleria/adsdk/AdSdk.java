/*
 * Keeps one ad request's state across asynchronous steps. loadAd() stores the layout, its
 * parameters and the MRAID properties. load() then adds the id and device data before the GET,
 * whose answer goes to show(). show() branches on the body and may call load() again for an MRAID
 * address found in VAST, reusing the stored state. Outcomes reach the optional listener through
 * error() and success(), and a later loadAd() overwrites the stored layout and parameters.
 */
package su.velleria.adsdk;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import su.velleria.mraid.MRAIDActivity;
import su.velleria.mraid.MRAIDNativeFeatureListener;
import su.velleria.mraid.MRAIDView;
import su.velleria.mraid.MRAIDViewListener;
import su.velleria.mraid.properties.MRAIDFunctionProperties;
import su.velleria.utils.SystemDeviceInfoUtils;
import su.velleria.vast.VASTPlayer;
import su.velleria.vast.util.XmlTools;

/**
 * The banner SDK's entry point, as the older screens call it: a banner address, the layout to
 * show it in and its layout parameters, with a listener for the outcome. The address gets the
 * SDK's id (AdController) and the device's data (SystemDeviceInfoUtils); the ad server answers
 * with an MRAID or image banner (HTML), shown in an MRAIDView in the layout, or with VAST: a
 * video played in the layout (VASTPlayer), the MRAID ad it names, or no banner. An ad that
 * expands opens in MRAIDActivity, a click in WebViewActivity; without a layout the ad is an
 * interstitial, loaded and shown by LoadingActivity.
 */
public class AdSdk implements MRAIDViewListener, MRAIDNativeFeatureListener, VASTPlayer.VASTPlayerListener {

    /**
     * A VAST body holding this empty element counts as no banner.
     */
    private static final String NO_BANNER = "<nobanner></nobanner>";

    private final Context context;
    private AdSdkListener adListener;
    private ViewGroup root;
    private ViewGroup.LayoutParams layoutParams;
    private MRAIDFunctionProperties properties;
    /**
     * The last banner HTML, which mraidViewExpand() hands to MRAIDActivity.
     */
    private String banner;
    /**
     * Kept in a field because vastReady() arrives later and must start this same player.
     */
    private VASTPlayer vastPlayer;

    public AdSdk(Context context) {
        this.context = context;
        // Initialises the shared AdController only once, with the application context, as load()
        // needs its instance.
        if (AdController.getInstance() == null) {
            AdController.init(context.getApplicationContext());
        }
    }

    public void setAdListener(AdSdkListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(String url, ViewGroup root, ViewGroup.LayoutParams layoutParams) {
        loadAd(url, root, layoutParams, new MRAIDFunctionProperties());
    }

    public void loadAd(String url, ViewGroup root, ViewGroup.LayoutParams layoutParams,
                       MRAIDFunctionProperties properties) {
        // Without a layout, only the URL goes to LoadingActivity. The properties are not passed
        // on, and no state is stored here.
        if (root == null) {
            context.startActivity(new Intent(context, LoadingActivity.class)
                    .putExtra(LoadingActivity.EXTRA_URL, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // Stored before loading, because the asynchronous callbacks add views to root and hand it
        // to AdSuccess.
        this.root = root;
        this.layoutParams = layoutParams;
        this.properties = properties;
        load(url);
    }

    private void load(String adUrl) {
        String url = AdController.getInstance().addIdToUrl(adUrl);
        SystemDeviceInfoUtils.addDeviceInfoToUrl(context, url, new SystemDeviceInfoUtils.SystemDeviceInfoListener() {
            @Override
            public void success(String urlWithAllParams) {
                AdApiUtils.GET(urlWithAllParams, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        show(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure reaches the listener with the same reason, "Server
                        // error".
                        error("Server error");
                    }
                });
            }
        });
    }

    private void show(String response) {
        // A body starting with "<?xml" or "<VAST" is handled as VAST. Anything else, for example
        // "<html>…", is shown as banner HTML.
        if (response.startsWith("<?xml") || response.startsWith("<VAST")) {
            if (response.contains(NO_BANNER)) {
                error("AdErrorNoBanner");
                return;
            }
            // When the VAST names an MRAID ad, its address goes through load() again. It gets the
            // id and device data too and comes back to show() with the first call's root and
            // properties.
            String mraidUrl = XmlTools.findMraidInVast(response);
            if (mraidUrl != null) {
                load(mraidUrl);
            } else {
                // Plays the VAST ads inside root rather than full screen. It uses request code 0
                // and the player's own network-based media picker, and the listener hears
                // vastReady or vastError.
                vastPlayer = new VASTPlayer(context, 0, this, null, root);
                vastPlayer.loadVideoWithData(response);
            }
        } else {
            banner = response;
            // The response is the view's HTML data, with an empty base URL. Success is reported
            // only from mraidViewLoaded(), not when the view is added.
            root.addView(new MRAIDView(context, "", response, MRAIDActivity.SUPPORTED_NATIVE_FEATURES,
                    this, this, properties), layoutParams);
        }
    }

    private void error(String reason) {
        if (adListener != null) {
            adListener.AdError(reason);
        }
    }

    private void success() {
        if (adListener != null) {
            // The listener receives the layout the ad was placed in.
            adListener.AdSuccess(root);
        }
    }

    @Override
    public void mraidViewLoaded(MRAIDView mraidView) {
        success();
    }

    @Override
    public void mraidViewClose(MRAIDView mraidView) {
        // The ad's own close removes and destroys its view; the listener is not told.
        root.removeView(mraidView);
        mraidView.destroy();
    }

    @Override
    public void mraidViewExpand(MRAIDView mraidView) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(new Intent(context, MRAIDActivity.class)
                .putExtra(MRAIDActivity.HTML, banner).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY) {
        return false;
    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String url) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra(WebViewActivity.URL_TAG, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void mraidNativeFeaturePlayVideo(String url) {
    }

    @Override
    public void mraidNativeFeatureStorePicture(String url) {
    }

    @Override
    public void mraidNativeFeatureCallTel(String url) {
    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {
    }

    @Override
    public void mraidNativeFeatureSendSms(String url) {
    }

    @Override
    public void mraidNativeFeatureHtmlError(String description) {
        error(description);
    }

    @Override
    public void vastReady() {
        // Success is reported after play() has put the ads into root.
        vastPlayer.play();
        success();
    }

    @Override
    public void vastError(int errorCode) {
        // The VAST code becomes the reason text, for example ERROR_NO_AD arrives as "303".
        error(String.valueOf(errorCode));
    }

    @Override
    public void vastClick() {
    }

    @Override
    public void vastComplete() {
    }

    @Override
    public void vastDismiss() {
    }

    @Override
    public void vastExclusive(boolean isExclusive) {
        if (adListener != null) {
            adListener.AdVastExclusive(isExclusive);
        }
    }

    @Override
    public void mraidInVast(String mraidUrl, boolean isCompanion) {
        // MRAID addresses from the VAST player take the full load path again, companion or not.
        load(mraidUrl);
    }
}
