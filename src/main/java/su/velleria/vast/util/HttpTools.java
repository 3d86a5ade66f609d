/*
 * Fires a GET at a tracking address on a thread of its own and logs either the response code or
 * the failure, so the caller never waits and never learns the outcome.
 */
package su.velleria.vast.util;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pings the tracking addresses of a VAST ad: one GET each, on a thread of its own, its answer
 * read and dropped.
 */
public class HttpTools {

    private static final String TAG = HttpTools.class.getSimpleName();

    public static void executeGetRequest(final String url) {
        // Null or empty addresses start no thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url.trim()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Asking for the response code is what sends the request; the body is left
                    // unread.
                    VASTLog.v(TAG, "GET " + url + ": " + connection.getResponseCode());
                } catch (Exception e) {
                    VASTLog.w(TAG, "GET " + url + " failed: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
