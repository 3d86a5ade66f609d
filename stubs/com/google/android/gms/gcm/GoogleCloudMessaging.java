/*
 * Stand-in for Google Cloud Messaging's client (play-services-gcm is not served), with the
 * members that the older app's GCMUtils calls. There is no push service here, as on a phone
 * without it: registering and sending fail with SERVICE_NOT_AVAILABLE.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }

    public void send(String to, String msgId, Bundle data) throws IOException {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
}
