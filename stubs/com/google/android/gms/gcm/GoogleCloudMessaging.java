/*
 * Replacement for Google Cloud Messaging's client (play-services-gcm is not served, and Google's
 * push service can't be had here), with the members that the older app's GCMUtils calls.
 * Registering gives this device a token for the sender ids, made once and kept in the app's
 * preferences, as the service keeps one per app and sender; the app hands it to its push server.
 * Sending upstream has no receiver here: it fails with SERVICE_NOT_AVAILABLE.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private final SharedPreferences tokens;

    private GoogleCloudMessaging(Context context) {
        tokens = context.getApplicationContext().getSharedPreferences("gcm_registrations", Context.MODE_PRIVATE);
    }

    /**
     * A new instance each call, unlike the SDK's one shared instance; tokens still persist in the
     * preferences.
     */
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        String senders = TextUtils.join(",", senderIds);
        String token = tokens.getString(senders, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.edit().putString(senders, token).commit();
        }
        return token;
    }

    public void send(String to, String msgId, Bundle data) throws IOException {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
}
