/*
 * Hosts a full-screen MRAID interstitial. onCreate builds an MRAIDInterstitial from the html_url
 * and html extras and registers this activity as both its feature listener and its interstitial
 * listener. The loaded callback shows the ad, and the hide or open-browser callbacks finish with
 * RESULT_OK. Transient audio focus is requested on every pause and released on resume or destroy.
 * A restart finishes the activity because onStop has already destroyed the interstitial.
 */
package su.velleria.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import su.velleria.adsdk.WebViewActivity;
import su.velleria.mraid.properties.MRAIDFunctionProperties;

public class MRAIDActivity extends Activity implements MRAIDNativeFeatureListener, MRAIDInterstitialListener {

    public static final String HTML_URL = "html_url";
    /**
     * The value of this extra is handed to MRAIDInterstitial as its fileDirectory argument.
     */
    public static final String HTML = "html";
    /**
     * All five MRAIDNativeFeature names are passed to the interstitial as the features it may use.
     */
    public static final String[] SUPPORTED_NATIVE_FEATURES = new String[]{MRAIDNativeFeature.CALENDAR,
            MRAIDNativeFeature.INLINE_VIDEO,
            MRAIDNativeFeature.SMS,
            MRAIDNativeFeature.STORE_PICTURE,
            MRAIDNativeFeature.TEL};
    private static final String TAG = MRAIDActivity.class.getSimpleName();

    private MRAIDInterstitial mraidInterstitial;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the stopped state would find an interstitial already destroyed in onStop,
        // so the activity closes instead.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        showMRAID(intent.getStringExtra(HTML_URL), intent.getStringExtra(HTML));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always assigns mraidInterstitial before any resume, so no null check is needed
        // here.
        mraidInterstitial.onResume();
        // Releases the focus taken in the last onPause; on the first resume the listener is still
        // null, so this does nothing.
        abandonAudioFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mraidInterstitial.onPause();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener ignores focus changes; it exists only as the handle that abandonAudioFocus
        // later passes back.
        afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // A transient gain on the music stream asks other players to pause or duck until this
        // focus is abandoned.
        audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mraidInterstitial != null) {
            mraidInterstitial.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        // Focus taken in the final onPause would otherwise never be released.
        abandonAudioFocus();
        super.onDestroy();
    }

    private void abandonAudioFocus() {
        if (afChangeListener != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Clearing the field afterwards makes a later call, such as onDestroy after onResume,
            // a no-op.
            audioManager.abandonAudioFocus(afChangeListener);
            afChangeListener = null;
        }
    }

    private void showMRAID(String htmlUrl, String fileDirectory) {
        MRAIDFunctionProperties mraidFunctionProperties = new MRAIDFunctionProperties();

        mraidInterstitial = new MRAIDInterstitial(this,
                "",
                htmlUrl,
                fileDirectory,
                SUPPORTED_NATIVE_FEATURES,
                this,
                this,
                mraidFunctionProperties);
    }

    @Override
    public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial) {
        // Display begins only after the interstitial reports it is loaded.
        mraidInterstitial.show();
    }

    @Override
    public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial) {

    }

    @Override
    public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial) {
        if (this.mraidInterstitial != null) {
            // The field is destroyed, not the parameter, so the instance created in showMRAID is
            // the one released.
            this.mraidInterstitial.destroy();
        }
        setResult(RESULT_OK);
        finish();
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
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url_tag", url);
        startActivity(intent);
        // This activity closes once the in-app browser is launched, so back from the browser does
        // not return to the ad.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void mraidNativeFeatureStorePicture(String url) {

    }

    @Override
    public void mraidNativeFeatureSendSms(String url) {

    }

    @Override
    public void mraidNativeFeatureHtmlError(String str) {

    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_CANCELED", true);
        // Both back and a normal close return RESULT_OK, so callers can tell a user cancel only by
        // the EXTRA_CANCELED extra.
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
