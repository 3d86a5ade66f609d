/*
 * Singleton set up by init that owns the ad SDK's Volley queue and installs a process-wide cookie
 * manager. It also makes sure an ad id exists. On creation, and whenever addIdToUrl finds no id,
 * getRalteVioId fetches one asynchronously and saves it through AdSettings. addIdToUrl appends the
 * saved id to ad URLs as a query parameter. getInstance returns null until init runs, and each
 * init call creates a new controller and queue.
 */
package su.velleria.adsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elbenia.ctc.data.api.ServerAddress;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdController {
    public static final String TAG = AdController.class.getSimpleName();

    private RequestQueue requestQueue;
    private static AdController instance;
    private final static String AD_KEY_URL = "http://ads.raltevio.ru/getid?pr=[random]&t=json";
    private final static String AD_RANDOM_KEY = "[random]";
    private final static String RESPONSE_PARAM_LPD_ID = "lpd_id";
    private final static String URL_PARAM_LPD_ID = "lpdid";

    private AdController(Context context) {
        // instance is assigned first, and AdSettings is initialised before loadAdId below, which
        // needs its preferences.
        instance = this;
        AdSettings.init(context);

        // Always true in a freshly constructed object, so every controller gets its own queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            CookieManager cookieManager = new CookieManager();
            // Sets the JVM-wide default, so HttpURLConnection-based requests keep cookies between
            // calls.
            CookieHandler.setDefault(cookieManager);
        }
        if (TextUtils.isEmpty(AdSettings.loadAdId())) {
            getRalteVioId();
        }
    }

    public static void init(Context context) {
        new AdController(context);
    }

    static synchronized AdController getInstance() {
        return instance;
    }

    RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }


    String addIdToUrl(String url) {
        String adId = AdSettings.loadAdId();
        if (!TextUtils.isEmpty(adId)) {
            // Appends with "&", so the URL must already contain a query. For example, "…?a=1"
            // becomes "…?a=1&lpdid=<id>".
            url += "&" + URL_PARAM_LPD_ID + "=" + adId;
        } else {
            // The URL is returned unchanged. The id arrives asynchronously, so only later calls
            // can include it.
            getRalteVioId();
        }
        return url;
    }

    private void getRalteVioId() {
        Log.d(TAG, "Get id:");
        String url = ServerAddress.route(AD_KEY_URL.replace(AD_RANDOM_KEY, String.valueOf(getRandom())));
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the response has no lpd_id, a JSONException is thrown and nothing
                            // is saved, so the next addIdToUrl starts another fetch.
                            String adId = response.getString(RESPONSE_PARAM_LPD_ID);
                            AdSettings.saveAdId(adId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        addToRequestQueue(jsObjRequest);
    }

    private int getRandom() {
        // nextInt(888889) + 111111 gives a value from 111111 to 999999 inclusive.
        return new Random().nextInt(1000000 - 111111) + 111111;
    }
}
