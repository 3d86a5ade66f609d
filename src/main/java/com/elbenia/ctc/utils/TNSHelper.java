/*
 * Sends GET hits to an audience counter for app launch, first video ad load, video start and video
 * end. Each URL carries a per-install device id, a section tag and a random number. init must run
 * first, or every track method throws NotInitializedException from getInstance. The device id is
 * chosen once and stored in private preferences, so later hits reuse it. Requests go into the
 * app's shared Volley queue, and responses and errors are ignored.
 */
package com.elbenia.ctc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;

import java.util.Random;
import java.util.UUID;

public class TNSHelper {

    private static final String TNS_PREFS = "tns_prefs";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Set by init; both the preferences and the device lookups depend on it.
     */
    private static Context context;
    /**
     * Created eagerly; getInstance checks only that context has been set.
     */
    private static TNSHelper instance = new TNSHelper();

    public static void init(Context context) {
        TNSHelper.context = context;
    }

    private static TNSHelper getInstance() {
        if (context == null) {
            throw new NotInitializedException();
        }
        return instance;
    }

    /**
     * On the first call, picks ANDROID_ID unless it is empty or one rejected fixed value.
     * Otherwise it uses a name-based UUID of the telephony device id, or failing that a random
     * UUID. The result is stored so every later call returns the same id.
     */
    private String getDeviceId() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TNS_PREFS, Context.MODE_PRIVATE);
        String did = null;
        if (!sharedPreferences.contains(KEY_DEVICE_ID)) {
            try {
                did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(did) || "9774d56d682e549c".equals(did)) {
                    did = null;
                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    final String tmDevice = tm.getDeviceId();
                    if (tmDevice != null) {
                        did = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8")).toString();
                    }
                }
            } catch (Exception e) {
            }
            if (did == null) {
                did = UUID.randomUUID().toString();
            }
            sharedPreferences.edit().putString(KEY_DEVICE_ID, did).apply();
        } else {
            did = sharedPreferences.getString(KEY_DEVICE_ID, null);
        }
        return did;
    }

    public static void trackAppLaunch() {
        TNSHelper tnsHelper = getInstance();
        String did = tnsHelper.getDeviceId();
        String url = "http://www.tns-counter.ru/V13a**" +did + "**ctctv_mobilep/ru/UTF-8/tmsec=ctctv_app/"+getRandom();
        RequestQueue requestQueue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
        // Empty success listener and null error listener, so the hit is sent without acting on the
        // outcome.
        StringRequest myReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, null);
        requestQueue.add(myReq);
        requestQueue.start();
    }

    /**
     * Same request as trackAppLaunch, differing only in the section tag of the URL.
     */
    public static void trackLoadFirstVideoAdv() {
        TNSHelper tnsHelper = getInstance();
        String did = tnsHelper.getDeviceId();
        RequestQueue requestQueue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.GET, "http://www.tns-counter.ru/V13a**" +did + "**ctctv_mobilep/ru/UTF-8/tmsec=ctctv_appvl/"+getRandom(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, null);
        requestQueue.add(myReq);
        requestQueue.start();

    }

    public static void trackStartVideo() {
        TNSHelper tnsHelper = getInstance();
        String did = tnsHelper.getDeviceId();
        RequestQueue requestQueue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.GET, "http://www.tns-counter.ru/V13a**" +did + "**ctctv_mobilep/ru/UTF-8/tmsec=ctctv_appvs/"+getRandom(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, null);
        requestQueue.add(myReq);
        requestQueue.start();
    }

    public static void trackEndVideo() {
        TNSHelper tnsHelper = getInstance();
        String did = tnsHelper.getDeviceId();
        RequestQueue requestQueue = CTCVolley.getInstance(CTCApp.context).getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.GET, "http://www.tns-counter.ru/V13a**" +did + "**ctctv_mobilep/ru/UTF-8/tmsec=ctctv_appve/"+getRandom(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, null);
        requestQueue.add(myReq);
        requestQueue.start();

    }

    /**
     * A new Random is created per call; the full int range is drawn and then passed through
     * Math.abs.
     */
    private static int getRandom(){
        Random rand = new Random();
        int random = rand.nextInt();
        return Math.abs(random);
    }

    /**
     * Thrown by getInstance when init has not been called.
     */
    public static class NotInitializedException extends RuntimeException {
        public NotInitializedException() {
            super("TNSHelper not initialized.");
        }
    }
}
