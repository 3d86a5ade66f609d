/*
 * Base for plain activities that adds hiddenAuth, which registers the device user id with the
 * server only while UserIdManager reports no authorization. A valid reply records that the id was
 * sent and goes to the optional success listener. Request errors and invalid replies both go to
 * the optional error listener.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.PaymentHelper;
import com.elbenia.ctc.inapp.UserIdManager;
import com.elbenia.ctc.ui.SplashActivity;

public abstract class BaseActivity extends Activity {

    /**
     * Authorizes the device in the background if the user is not authorized yet.
     */
    public void hiddenAuth(@Nullable final ErrorListener errorListener,
                           @Nullable final ApiUtils.SuccessListener<PaymentHelper.AuthSubscriptionDeviceModel> successListener) {
        // When the user is already authorized, nothing is sent and neither listener is called.
        if (UserIdManager.userNoAuth()) {
            final Api api = new Api(this, new ErrorListener() {
                @Override
                public void onError(int errorId) {
                    Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + this);
                    Log.d(SplashActivity.class.getSimpleName(), "HiddenAuth onError " + errorId);
                    if (errorListener != null) {
                        errorListener.onError(errorId);
                    }
                }
            });
            api.authorizeSubscriptionDevice(new ApiUtils.SuccessListener<PaymentHelper.AuthSubscriptionDeviceModel>() {
                @Override
                public void onSuccess(PaymentHelper.AuthSubscriptionDeviceModel data) {
                    Log.d(SplashActivity.class.getSimpleName(), "HiddenAuth onSuccess");
                    if (data.isValid()) {
                        // Recorded before the success listener runs, so that listener already sees
                        // the updated status.
                        UserIdManager.setStatusSendingToServerAndroidId(true);
                        if (successListener != null) {
                            successListener.onSuccess(data);
                        }
                    } else {
                        if (errorListener != null) {
                            // An invalid body is reported as 400, so callers handle it on the same
                            // path as an HTTP bad request.
                            int httErrorBadRequest = 400;
                            errorListener.onError(httErrorBadRequest);
                        }
                    }
                }
            }, UserIdManager.getUserId(this));
        }
    }
}
