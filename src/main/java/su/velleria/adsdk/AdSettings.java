/*
 * Keeps the ad id in private preferences named by a string resource. init must run before loadAdId
 * or saveAdId, and AdController's constructor does this. loadAdId returns an empty string when
 * nothing has been saved.
 */
package su.velleria.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

class AdSettings {
    private final static String AD_SETTINGS_TAG = "ad_settings";
    private final static String AD_SETTINGS_KEY = "ad_settings_key";
    private static SharedPreferences sharedPreferences;

    static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.sdk_settings_key), Context.MODE_PRIVATE);
    }

    static String loadAdId() {
        String ad_key = sharedPreferences.getString(AD_SETTINGS_KEY, "");
        Log.d(AD_SETTINGS_TAG, "Loaded id:" + ad_key);
        return ad_key;
    }

    static void saveAdId(String ad_key) {
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putString(AD_SETTINGS_KEY, ad_key);
        // apply writes asynchronously, but loadAdId sees the new value immediately through the
        // same preferences object.
        ed.apply();
        Log.d(AD_SETTINGS_TAG, "Save id: " + ad_key);
    }

}
