/*
 * Stand-in for the MobileAppTracker attribution SDK (not served), with the members that the
 * older app's advertising-id runnables call. There is no attribution service here: it only keeps
 * the advertising id and the limit-tracking flag it is given.
 */
package com.mobileapptracker;

public class MobileAppTracker {

    private String googleAdvertisingId;
    private boolean limitAdTrackingEnabled;

    public void setGoogleAdvertisingId(String googleAdvertisingId) {
        this.googleAdvertisingId = googleAdvertisingId;
    }

    public void setLimitAdTrackingEnabled(boolean limitAdTrackingEnabled) {
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}
