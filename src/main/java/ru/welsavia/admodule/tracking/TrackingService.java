/*
 * Fires one tracking request per received intent and reports the outcome through an optional
 * PendingIntent. onHandleIntent turns the intent extras into a TrackingRequest, then builds a
 * Retrofit client with the requested cookie and user-agent settings. It enqueues the TrackingApi
 * call for the URL, and the callback sends TRACKING_RESULT_OK or TRACKING_RESULT_ERROR as the
 * PendingIntent result code. On API 26 and above the service first moves itself to the foreground
 * with a blank notification.
 */
package ru.welsavia.admodule.tracking;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.welsavia.admodule.api.RetrofitXmlClient;
import ru.welsavia.admodule.api.TrackingApi;

public class TrackingService extends IntentService {

    public static final String LOG_TAG = TrackingService.class.getSimpleName();
    public static final String EXTRA_USER_AGENT = "user_agent";
    public static final String EXTRA_TRACKING_URL = "tracking_url";
    public static final String EXTRA_TRACKING_TYPE = "tracking_type";
    public static final String EXTRA_PENDING_BROADCAST = "pending_broadcast";
    public static final String EXTRA_TRACKING_SEND_COOKIES = "traking_send_cookies";

    /**
     * Result code passed to PendingIntent.send on a successful response; TRACKING_RESULT_ERROR
     * covers error statuses, transport failures and URLs not starting with http.
     */
    public static final int TRACKING_RESULT_OK = 660;

    public static final int TRACKING_RESULT_ERROR = 662;

    /**
     * Static entry point the anonymous callback uses to reach the instance method.
     */
    public static void sendResult(TrackingService trackingService, PendingIntent pendingBroadcast, int resultCode) {
        trackingService.sendPendingIntent(pendingBroadcast, resultCode);
    }

    /**
     * With a null PendingIntent nobody receives the result, so nothing is sent; a cancelled one is
     * logged and otherwise ignored.
     */
    public final void sendPendingIntent(@Nullable PendingIntent pendingIntent, int resultCode) {
        if (pendingIntent != null) {
            try {
                pendingIntent.send(resultCode);
            } catch (PendingIntent.CanceledException e) {
                Log.e(LOG_TAG, "Pending broadcast can't be sent because it was canceled.", e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a notification needs a channel, so one is created before the foreground
        // notification is built; creating a channel with an existing id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel_id";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .setContentTitle("")
                    .setContentText("")
                    .build();

            // Runs the service in the foreground under notification id 1, with an empty title and
            // text.
            startForeground(1, notification);
        }
    }

    public TrackingService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent, one intent
        // at a time.
        super(TrackingService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // A null intent carries no request, so it is ignored and no result is sent.
        if (intent == null) {
            return;
        }

        final TrackingRequest request = TrackingRequest.fromIntent(intent);

        if (request.trackingUrl.startsWith("http")) {

            Retrofit client = RetrofitXmlClient.getClient(getApplicationContext(), request.sendCookies, request.userAgent);

            TrackingApi trackingApi = client.create(TrackingApi.class);

            // enqueue is asynchronous: onHandleIntent returns at once, and the outcome is reported
            // later from this callback.
            trackingApi.trackRequest(request.trackingUrl).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any 2xx status counts as success; other statuses map to
                    // TRACKING_RESULT_ERROR, the same as transport failures in onFailure.
                    if (response.isSuccessful()) {
                        sendResult(TrackingService.this, request.pendingBroadcast, TRACKING_RESULT_OK);
                    } else {
                        sendResult(TrackingService.this, request.pendingBroadcast, TRACKING_RESULT_ERROR);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    sendResult(TrackingService.this, request.pendingBroadcast, TRACKING_RESULT_ERROR);
                }
            });
        } else {
            sendPendingIntent(request.pendingBroadcast, TRACKING_RESULT_ERROR);
        }
    }

    /**
     * Snapshot of one intent's extras, with the URL already stripped of whitespace.
     */
    public static class TrackingRequest {

        public final String trackingType;
        public final PendingIntent pendingBroadcast;
        public final String userAgent;
        public final String trackingUrl;
        public final boolean sendCookies;

        public TrackingRequest(String userAgent, String trackingUrl, String trackingType, PendingIntent pendingBroadcast, boolean sendCookies) {
            this.userAgent = userAgent;
            this.trackingUrl = trackingUrl;
            this.trackingType = trackingType;
            this.pendingBroadcast = pendingBroadcast;
            this.sendCookies = sendCookies;
        }

        public static TrackingRequest fromIntent(Intent intent) {
            return new TrackingRequest(intent.getStringExtra(EXTRA_USER_AGENT), intent.getStringExtra(EXTRA_TRACKING_URL).replaceAll("\\s", ""), intent.getStringExtra(EXTRA_TRACKING_TYPE),
                    (PendingIntent) intent.getParcelableExtra(EXTRA_PENDING_BROADCAST), intent.getBooleanExtra(EXTRA_TRACKING_SEND_COOKIES, false));
        }

        @Override
        public String toString() {
            return " type = " + trackingType + "; trackedUrl = " + trackingUrl + "; pendingBroadcast = " + pendingBroadcast +
                    "; sendCookies = " + sendCookies;
        }
    }
}
