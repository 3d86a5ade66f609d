/*
 * Stand-in for Google Analytics' Tracker (the GMS analytics SDK is not served), with the members
 * that the older app's screens call. There is no analytics service here: a hit is logged with
 * the screen name that is set, and nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.d("Analytics", trackingId + " " + screenName + " " + hit);
    }
}
