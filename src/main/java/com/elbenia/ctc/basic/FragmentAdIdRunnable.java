/*
 * Does the same advertising-ID lookup as the activity version, but gets its context from the
 * fragment's host activity and stores the ID and limit-ad-tracking flag in the fragment's
 * MobileAppTracker.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class FragmentAdIdRunnable implements Runnable {

	final SmartSherlockFragment fragment;

	FragmentAdIdRunnable(final SmartSherlockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Activity activity = fragment.getSherlockActivity();
			// A fragment with no host activity has no context to query, so the lookup is skipped
			// and the tracker stays untouched.
			if (activity == null) {
				return;
			}
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
			fragment.mobileAppTracker.setGoogleAdvertisingId(adInfo.getId());
			fragment.mobileAppTracker.setLimitAdTrackingEnabled(adInfo.isLimitAdTrackingEnabled());
		} catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
			/* Do nothing */
		}
	}
}
