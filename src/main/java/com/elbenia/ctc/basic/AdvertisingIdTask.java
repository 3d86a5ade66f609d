/*
 * Looks up the device's Google advertising ID and limit-ad-tracking flag through Play Services and
 * hands both to the owning activity's mobileAppTracker.
 */
package com.elbenia.ctc.basic;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdvertisingIdTask implements Runnable {

    final SmartSherlockFragmentActivity activity;

    AdvertisingIdTask(SmartSherlockFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo blocks, so run this task off the main thread. If it throws one
            // of the caught exceptions, the tracker is left unchanged.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.getApplicationContext());
            activity.mobileAppTracker.setGoogleAdvertisingId(adInfo.getId());
            activity.mobileAppTracker.setLimitAdTrackingEnabled(adInfo.isLimitAdTrackingEnabled());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {

        }
    }
}
