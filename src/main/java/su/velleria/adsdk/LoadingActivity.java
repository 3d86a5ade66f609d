/*
 * Activity started with an ad URL in EXTRA_URL. It adds the ad id and device info, fetches the ad,
 * and shows it as a VAST video, an MRAID activity or an MRAID interstitial, depending on the
 * response. Outcomes are returned with RESULT_OK plus either an EXTRA_ERROR string, an
 * EXTRA_CANCELED flag, or the data passed through from a child ad activity. Pressing back cancels
 * the device-info task and queued SDK requests.
 */
package su.velleria.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import su.velleria.mraid.MRAIDActivity;
import su.velleria.mraid.MRAIDInterstitial;
import su.velleria.mraid.MRAIDInterstitialListener;
import su.velleria.mraid.MRAIDNativeFeatureListener;
import su.velleria.mraid.properties.MRAIDFunctionProperties;
import su.velleria.utils.SystemDeviceInfoUtils;
import su.velleria.vast.VASTPlayer;
import su.velleria.vast.util.XmlTools;

public class LoadingActivity extends Activity implements MRAIDInterstitialListener,
        MRAIDNativeFeatureListener,
        VASTPlayer.VASTPlayerListener {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final int AD_REQUEST_CODE = 1;
    /**
     * Set only after device info succeeds, so onBackPressed may find it null.
     */
    private RequestQueue requestQueue;
    private VASTPlayer vastPlayer;
    private static final String AD_SDK_TAG = "AD_SDK";
    /**
     * Kept so onBackPressed can cancel the device-info step.
     */
    private AsyncTask<Void, Void, String> asyncTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        String adUrl = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL fails immediately, before any request is made.
        if (adUrl == null) {
            throw new NullPointerException("URL must not be null");
        }
        load(adUrl);

    }

    /**
     * Pipeline: append ad id, then append device info asynchronously, then GET, then
     * showInterstitial. load is also called again for an MRAID URL found inside VAST.
     */
    private void load(String adUrl) {
        Log.d(AD_SDK_TAG, "Start loading");
        String url = AdController.getInstance().addIdToUrl(adUrl);
        Log.d(AD_SDK_TAG, "asyncTask start");
        asyncTask = SystemDeviceInfoUtils.addDeviceInfoToUrl(this,url, new SystemDeviceInfoUtils.SystemDeviceInfoListener() {
            @Override
            public void success(String url) {
                Log.d(AD_SDK_TAG, "asyncTask success");
                // The request is tagged AdController.TAG. cancelAll with that tag therefore also
                // cancels every other SDK request in the shared queue.
                requestQueue = AdApiUtils.GET(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(AD_SDK_TAG, "response");
                        showInterstitial(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setErrorResult("Server error");
                        error.printStackTrace();
                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {
        if(asyncTask!=null){
            asyncTask.cancel(true);
            Log.d(AD_SDK_TAG, "asyncTask.cancel");
        }
        if(requestQueue!=null){
            requestQueue.cancelAll(AdController.TAG);
            Log.d(AD_SDK_TAG, "requestQueue.cancelAll");
        }
        Intent result = new Intent();
        result.putExtra("EXTRA_CANCELED", true);
        // Cancellation is reported as RESULT_OK with a flag, not RESULT_CANCELED, so callers must
        // check the extras.
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    private void setErrorResult(String error) {
        Intent result = new Intent();
        result.putExtra("EXTRA_ERROR", error);
        // Errors also use RESULT_OK, so the caller can tell them apart only by EXTRA_ERROR.
        setResult(RESULT_OK, result);
        finish();
    }

    private void showInterstitial(String response) {
        // An XML or VAST prefix selects the VAST branch; any other body is treated as MRAID HTML.
        if (response.startsWith("<?xml") || response.startsWith("<VAST")) {
            if(response.contains("<nobanner></nobanner>")){
                setErrorResult("AdErrorNoBanner");
                return;
            }
            // When the VAST points to an MRAID URL, that URL goes through load again, so the ad id
            // and device info are appended to it as well.
            String mraidUrl = XmlTools.findMraidInVast(response);
            if (mraidUrl == null) {
                Log.d(AD_SDK_TAG, "Show interstitial VAST");
                // This activity is the listener, so vastReady starts playback and vastError
                // finishes with the error code.
                vastPlayer = new VASTPlayer(this, AD_REQUEST_CODE, this, null, null);
                vastPlayer.loadVideoWithData(response);
            } else {
                load(mraidUrl);
            }
        } else {
            Log.d(AD_SDK_TAG, "Show interstitial MRAID");
            // A body containing "video " (with the trailing space) is shown in MRAIDActivity for a
            // result. Anything else becomes an interstitial shown from mraidInterstitialLoaded.
            if (response.contains("video ")) {
                Intent showMraid = new Intent(this, MRAIDActivity.class);
                showMraid.putExtra("html", response);
                startActivityForResult(showMraid, AD_REQUEST_CODE);
            } else {
                MRAIDInterstitial mraidInterstitial = new MRAIDInterstitial(this, "", response, MRAIDActivity.SUPPORTED_NATIVE_FEATURES, this, this, new MRAIDFunctionProperties());
            }
        }
    }

    @Override
    public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial) {
        mraidInterstitial.show();
    }

    @Override
    public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial) {

    }

    @Override
    public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial) {

    }

    @Override
    public void mraidNativeFeatureCallTel(String url) {

    }

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {

    }

    @Override
    public void mraidNativeFeaturePlayVideo(String url) {

    }

    @Override
    public void mraidNativeFeatureOpenBrowser(String url) {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url_tag", url);
        startActivity(intent);
        finish();
    }

    @Override
    public void mraidNativeFeatureStorePicture(String url) {

    }

    @Override
    public void mraidNativeFeatureSendSms(String url) {

    }

    @Override
    public void mraidNativeFeatureHtmlError(String description) {

    }

    @Override
    public void vastReady() {
        vastPlayer.play();

    }

    @Override
    public void vastError(int errorCode) {
        setErrorResult(String.valueOf(errorCode));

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

    }

    @Override
    public void mraidInVast(String mraidUrl, boolean isCompanion) {
        // MRAID referenced from VAST is opened by URL rather than by HTML, and its result is
        // forwarded through onActivityResult.
        Intent showMraid = new Intent(LoadingActivity.this, MRAIDActivity.class);
        showMraid.putExtra("html_url", mraidUrl);
        startActivityForResult(showMraid, AD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a child is passed on, with its data. Any other result leaves this
        // activity open.
        if (requestCode == AD_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
