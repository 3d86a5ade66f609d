/*
 * Stand-in for Google Analytics' entry point (the GMS analytics SDK is not served): it hands out
 * the trackers that the older application keeps, one per tracking id.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    /**
     * The context is ignored here, unlike the SDK's, which builds its instance on the application.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
