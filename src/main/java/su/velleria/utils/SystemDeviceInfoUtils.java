/*
 * Builds query-string suffixes that describe the device. addDeviceInfoToUrl runs an AsyncTask
 * whose background step appends Android ID, advertising ID, model, OS and manufacturer pairs to
 * the given URL. It then hands the result to the listener on the main thread unless the task was
 * cancelled. getPDataParam separately joins an optional phone number and email and returns them as
 * one Base64 value in URL-safe form without padding. Each pair is appended as "&name=value", with
 * values otherwise unescaped.
 */
package su.velleria.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SystemDeviceInfoUtils {

    private static final String PARAM_MANUFACTURE = "manufacture";
    private static final String PARAM_ANDROID_ID = "android_id";
    private static final String PARAM_ADVERTISING_ID = "advertising_id";
    private static final String PARAM_DEVICE = "device";
    private static final String PARAM_OS = "os";
    private static final String PARAM_PDATA = "pdata";

    private static final String OS_ANDROID = "Android";

    private static final String PARAM_PHONE = "phone";
    private static final String PARAM_EMAIL = "email";

    /**
     * Starts the task immediately and returns it so the caller can cancel it. AsyncTask.execute
     * must be called on the main thread, and the listener must be non-null because onPostExecute
     * calls it directly.
     */
    public static AsyncTask<Void, Void, String> addDeviceInfoToUrl(final Context context,
                                                                   final String url,
                                                                   final SystemDeviceInfoListener systemDeviceInfoListener) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                StringBuilder stringBuilderUrl = new StringBuilder(url);
                addAndroidIdParam(context, stringBuilderUrl);
                // This lookup blocks and must not run on the main thread, so it belongs in
                // doInBackground.
                addAdvertisingIdParam(context, stringBuilderUrl);
                addModelParam(stringBuilderUrl);
                addOsParam(stringBuilderUrl);
                addManufactureParam(stringBuilderUrl);
                return stringBuilderUrl.toString();
            }

            @Override
            protected void onPostExecute(String urlWithParams) {
                // Skips the listener when the caller has cancelled the returned task.
                if (!isCancelled()) {
                    systemDeviceInfoListener.success(urlWithParams);
                }
            }
        };
        return task.execute();
    }

    /**
     * Returns null when both inputs are empty or UTF-8 encoding fails. Otherwise it returns a
     * string that already starts with "&pdata=", ready to append to a URL. For example, phone
     * "123" and email "a@b" give the plain text "phone=123&email=a@b" before encoding.
     */
    @Nullable
    public static String getPDataParam(@Nullable String phoneNumber, @Nullable String email) {
        StringBuilder pData = new StringBuilder();
        if (!TextUtils.isEmpty(phoneNumber)) {
            String phoneNumberParam = getPhoneNumberParam(phoneNumber);
            pData.append(phoneNumberParam);
        }
        if (!TextUtils.isEmpty(email)) {
            // The separator is added only when a phone part was written, so an email on its own
            // yields "email=…" with no leading &.
            if (!TextUtils.isEmpty(pData)) {
                pData.append("&");
            }
            String emailParam = getEmailParam(email);
            pData.append(emailParam);
        }
        String pDataParam = null;
        if (!TextUtils.isEmpty(pData)) {
            try {
                String pDataEncoded = Base64.encodeToString(pData.toString().getBytes("UTF-8"), Base64.DEFAULT);
                // Base64.DEFAULT inserts line breaks. Removing them, swapping + and / for - and _,
                // and dropping the = padding gives the base64url form, which can sit in a query
                // string unescaped.
                pDataEncoded = pDataEncoded.replace("\n", "");
                pDataEncoded = pDataEncoded.replace("+", "-");
                pDataEncoded = pDataEncoded.replace("/", "_");
                pDataEncoded = pDataEncoded.replace("=", "");
                pDataParam = "&" + PARAM_PDATA + "=" + pDataEncoded;
                Log.d(SystemDeviceInfoUtils.class.getSimpleName(), "pDataParam = " + pDataParam);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return pDataParam;
    }

    private static String getPhoneNumberParam(@NonNull String phoneNumber) {
        return PARAM_PHONE + "=" + phoneNumber;
    }

    private static String getEmailParam(@NonNull String email) {
        return PARAM_EMAIL + "=" + email;
    }

    private static void addAndroidIdParam(Context context, StringBuilder stringBuilderUrl) {
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            addParam(stringBuilderUrl, PARAM_ANDROID_ID, androidId);
        }
    }

    private static void addAdvertisingIdParam(Context context, StringBuilder stringBuilderUrl) {
        // Null when Play services is unavailable or the lookup fails, so the pair is simply left
        // out.
        String advertisingId = getAdvertisingId(context);
        if (!TextUtils.isEmpty(advertisingId)) {
            addParam(stringBuilderUrl, PARAM_ADVERTISING_ID, advertisingId);
        }
    }


    private static void addModelParam(StringBuilder stringBuilderUrl) {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // Only spaces are replaced, with underscores; any other character in the model is
            // appended as-is.
            addParam(stringBuilderUrl, PARAM_DEVICE, model.replace(" ", "_"));
        }
    }

    private static void addOsParam(StringBuilder stringBuilderUrl) {
        // Always added, since its value is the fixed constant "Android".
        addParam(stringBuilderUrl, PARAM_OS, OS_ANDROID);
    }

    private static void addManufactureParam(StringBuilder stringBuilderUrl) {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            // Spaces become underscores, as in addModelParam.
            addParam(stringBuilderUrl, PARAM_MANUFACTURE, manufacturer.replace(" ", "_"));
        }
    }

    /**
     * Always prefixes "&", so the first added pair forms a valid query only when url already
     * contains "?".
     */
    private static void addParam(StringBuilder stringBuilderUrl, String paramName, String paramValue) {
        stringBuilderUrl.append("&");
        stringBuilderUrl.append(paramName);
        stringBuilderUrl.append("=");
        stringBuilderUrl.append(paramValue);
    }

    private static String getAndroidId(Context context) {
        // May be null or empty, in which case addAndroidIdParam omits the pair.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Play services and IO failures are printed and turned into null, which drops the
     * advertising_id pair instead of failing the whole task.
     */
    private static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
            e.printStackTrace();
        }
        return idInfo != null ? idInfo.getId() : null;
    }

    /**
     * Called on the main thread with the finished URL. There is no failure callback, because
     * lookups that yield nothing just leave their pair out.
     */
    public interface SystemDeviceInfoListener {
        void success(String urlWithAllParams);
    }
}
