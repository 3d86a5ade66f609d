/*
 * Fetches the device's Google advertising ID and limit-ad-tracking flag and copies both into the
 * activity's MobileAppTracker; getAdvertisingIdInfo is a blocking call that Play services rejects
 * on the main thread, so this runs on a worker thread.
 */
package com.elbenia.ctc.basic;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class ActivityAdIdRunnable implements Runnable {

	final SmartSherlockActivity activity;

	ActivityAdIdRunnable(final SmartSherlockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
			// Both setters run only after the lookup succeeds; if a caught exception is thrown,
			// neither runs and the tracker keeps its earlier values.
			activity.mobileAppTracker.setGoogleAdvertisingId(adInfo.getId());
			activity.mobileAppTracker.setLimitAdTrackingEnabled(adInfo.isLimitAdTrackingEnabled());
		} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
			/* Do nothing */
		}
	}
}
