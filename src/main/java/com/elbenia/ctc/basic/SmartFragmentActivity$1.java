/*
 * Reads the device's advertising ID and limit-ad-tracking flag from Google Play services and
 * passes both to the owning activity's mobileAppTracker. If the lookup fails, the tracker is left
 * unchanged.
 */
package com.elbenia.ctc.basic;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class SmartFragmentActivity$1 implements Runnable
{

    public void run()
    {
        AdvertisingIdClient.Info adInfo;
        try
        {
            // getAdvertisingIdInfo blocks while it talks to Play services and may not be called on
            // the main thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            activity.mobileAppTracker.setGoogleAdvertisingId(adInfo.getId());
            activity.mobileAppTracker.setLimitAdTrackingEnabled(adInfo.isLimitAdTrackingEnabled());
        }
        catch (IOException e)
        {
        }
        catch (GooglePlayServicesNotAvailableException e)
        {
        }
        catch (GooglePlayServicesRepairableException e)
        {
        }
    }

    /**
     * Activity whose tracker receives the values; set once in the constructor.
     */
    final SmartFragmentActivity activity;

    SmartFragmentActivity$1(SmartFragmentActivity smartfragmentactivity)
    {
        activity = smartfragmentactivity;
    }
}
