/*
 * Reads the Google Play advertising ID and the limit-ad-tracking flag, then copies both into the
 * owning activity's mobileAppTracker. The lookup blocks, so this must run on a worker thread, not
 * the main thread.
 */
package com.elbenia.ctc.basic;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdvertisingIdRunnable implements Runnable {
    final SmartActivity activity;

    AdvertisingIdRunnable(SmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If the lookup throws any of the three caught exceptions, both tracker setters are
            // skipped and nothing is reported.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());

            activity.mobileAppTracker.setGoogleAdvertisingId(adInfo.getId());
            activity.mobileAppTracker.setLimitAdTrackingEnabled(adInfo.isLimitAdTrackingEnabled());
        } catch (IOException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        } catch (GooglePlayServicesRepairableException e) {
        }
    }
}
