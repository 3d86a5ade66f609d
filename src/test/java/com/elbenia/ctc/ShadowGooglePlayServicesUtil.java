package com.elbenia.ctc;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Google Play services: a phone with them installed, whose push service the
 * stubs' GoogleCloudMessaging replaces. Robolectric's phone has no Play services package, signed
 * by Google as the library checks (robolectric.properties names this shadow and instruments its
 * class).
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

    @Implementation
    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS, so code that checks for Play services goes on as it would on a phone
        // that has them.
        return ConnectionResult.SUCCESS;
    }
}
