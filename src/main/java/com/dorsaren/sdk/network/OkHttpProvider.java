/*
 * Lazily makes one shared OkHttpClient; the synchronized getter keeps concurrent first calls from
 * making two.
 */
package com.dorsaren.sdk.network;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the SDK.
 */
public final class OkHttpProvider {

    private static OkHttpClient connection;

    private OkHttpProvider() {
    }

    public static synchronized OkHttpClient getConnection() {
        if (connection == null) {
            connection = new OkHttpClient();
        }
        return connection;
    }
}
