/*
 * Stand-in for the store's in-app billing service (version 3), which is not here, in the place of
 * the app's helper for it: as on a phone without the service, every query of the user's purchases
 * ends with "billing unavailable" and no purchases, so nothing is ever paid.
 */
package com.elbenia.ctc.inapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The store's in-app billing as the older app asks it for the user's purchases; the answer comes
 * on the main thread.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context) {
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."), new Inventory());
            }
        });
    }
}
