/*
 * Plays a fixed sequence of ads one at a time. For the current ad it may first fetch and store an
 * lpdid, then requests VAST over Retrofit, follows wrapper redirects with one shared converter,
 * and hands the resulting info, or a NoBanner, to the listener. Callers add ads with
 * addNewEmptyAd, call start once, move through the sequence with loadNextAd, onClick,
 * trackAndLoadNext or handleAdError, and end with stop. Tracking URLs are sent through
 * TrackingService. Impression trackings carry a pending broadcast that ImpressionReceiver counts
 * before it reopens canLoadNext. canLoadNext and pendingLoadNext together make an early request
 * for the next ad wait rather than be dropped.
 */
package ru.welsavia.admodule;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.welsavia.admodule.api.AdApi;
import ru.welsavia.admodule.api.RalteVioUtils;
import ru.welsavia.admodule.api.RetrofitXmlClient;
import ru.welsavia.admodule.parse.RalteVioVastToVideoAdInfoConvertStrategy;
import ru.welsavia.admodule.parse.Lpdid;
import ru.welsavia.admodule.parse.Vast;
import ru.welsavia.admodule.parse.VastAdConverter;
import ru.welsavia.admodule.tracking.RalteVioTrackingType;
import ru.welsavia.admodule.tracking.Tracking;
import ru.welsavia.admodule.tracking.TrackingService;

public class AdManager {

    /**
     * Both listeners are set in start() and may be null; every call to them is null-checked.
     */
    private AdManagerListener listener;
    private AdRequestListener requestListener;

    /**
     * Application context taken in the constructor; used for lpdid storage, the impression
     * receiver and starting TrackingService.
     */
    private Context context;

    private AdApi adApi;

    // Each ad object in the following sequence represents one of the launchable ads which should be shown
    // one after another.
    private List<Ad> ads = new ArrayList<>();

    /**
     * The ad whose VAST is being requested or shown; start() sets it to the first ad and only
     * loadNextAd advances it, while errors, tracking and stop() all act on it.
     */
    private Ad currentAd;

    // Number of VAST wrapper redirects followed for the current ad.
    private int redirectCount = 0;

    /**
     * In-flight Retrofit calls; the list is created in start(), each callback removes its own
     * call, and stop() cancels whatever remains, so no request can be made before start().
     */
    private List<Call> pendingCalls;

    private final String lpdidSeed;
    private final boolean sendCookies;

    /**
     * Read from storage or fetched with lpdidSeed, and appended to the ad URL only when non-null.
     */
    private String lpdid;

    private boolean started = false;
    /**
     * Set by stop(); it suppresses onAdError, including the failures reported by calls that stop()
     * cancels.
     */
    private boolean stopped = false;

    /**
     * Gives ads ids starting at 1, in the order they are added.
     */
    private AtomicInteger adIdCounter = new AtomicInteger();

    // Whether the next ad in the sequence may be loaded. Cleared after an ad with impression trackings
    // is loaded and set again once those impressions are tracked.
    private boolean canLoadNext = true;

    // Shows will next ad automatically load after impressions for current ad are tracked.
    private boolean pendingLoadNext = false;

    /**
     * Number of impression trackings of the current ad, computed when its info arrives;
     * ImpressionReceiver waits for this many counted broadcasts.
     */
    private int impressionCount;

    /**
     * The Retrofit client is built once with the cookie setting and api base, and the same cookie
     * flag is passed to every tracking send.
     */
    public AdManager(Context context, boolean sendCookies, String lpdidSeed, String api) {
        this.context = context.getApplicationContext();
        this.sendCookies = sendCookies;
        this.lpdidSeed = lpdidSeed;

        Retrofit retrofit = RetrofitXmlClient.getClient(this.context, sendCookies, api);
        adApi = retrofit.create(AdApi.class);
    }

    // Adds an ad to the sequence without launching it.
    // Ads are played in the order they were added.
    public Ad addNewEmptyAd(int slotId, @NonNull String slotName) {
        // The sequence is fixed once start() has run.
        if (started)
            throw new IllegalStateException("This method can be called only before the start() method call.");

        Ad ad = Ad.create(
                slotId, slotName, this, adIdCounter.incrementAndGet()
        );

        ads.add(ad);

        return ad;
    }

    public boolean isWasStarted() {
        return started;
    }

    /**
     * Counts impression-type trackings; an ad with no info or non-video info has none, so it never
     * blocks the next ad.
     */
    private int countImpressions(Ad ad) {
        if (ad.hasAdInfo() && ad.getInfo() instanceof VideoAdInfo) {
            return ((VideoAdInfo) ad.getInfo())
                    .getTrackingsByType(RalteVioTrackingType.IMPRESSION.toString()).size();
        } else {
            return 0;
        }
    }

    /**
     * Moves to the ad after currentAd and requests it, or, while canLoadNext is false, records the
     * request in pendingLoadNext so resumeAfterImpression repeats it. At the last ad it does
     * nothing: with three ads and currentAd at index 2, nextPosition is 3, which is not below size
     * 3.
     */
    public void loadNextAd() {
        if (canLoadNext) {
            pendingLoadNext = false;

            int position = ads.indexOf(currentAd);

            int nextPosition = position + 1;
            if (nextPosition < ads.size()) {
                currentAd = ads.get(nextPosition);
                startCurrentRequest();
            }
        } else
            pendingLoadNext = true;
    }

    /**
     * Sends one VAST request and sorts the reply into three outcomes: a successful body with a
     * version goes to handleVast, a successful reply without body or version becomes a NoBanner,
     * and anything else becomes an error carrying the error body text. The same converter travels
     * through every wrapper hop, so its results build up across them.
     */
    private void requestVast(String url, VastAdConverter<?> converter) {
        Call<Vast> callVast = adApi.getVast(url);

        pendingCalls.add(callVast);
        callVast.enqueue(
                new Callback<Vast>() {
                    @Override
                    public void onFailure(Call<Vast> call, Throwable t) {
                        // Each callback removes its own call first, so stop() cancels only calls
                        // still in flight.
                        pendingCalls.remove(call);
                        notifyError(t);
                    }

                    @Override
                    public void onResponse(Call<Vast> call, Response<Vast> response) {
                        pendingCalls.remove(call);

                        Vast vast = response.body();
                        Log.d("VAST: ", response.body() == null?"body is null":response.body().toString());

                        boolean handled = false;

                        if (response.isSuccessful()) {
                            if (vast != null && vast.getVersion() != null) {
                                handleVast(vast, converter);
                                handled = true;
                            }
                        }

                        if (!handled) {
                            handled = false;

                            if (response.isSuccessful())
                                if (vast == null || vast.getVersion() == null) {
                                    handled = true;
                                    showNoBanner();
                                }

                            if (!handled) {
                                // An error body that is missing or cannot be read still produces
                                // an error, with an empty message.
                                String errorMessage = "";
                                if (response.errorBody() != null) {
                                    try {
                                        errorMessage = response.errorBody().string();
                                    }
                                    catch (IOException e) {
                                        errorMessage = "";
                                    }
                                }

                                notifyError(new Throwable(errorMessage));
                            }

                        }
                    }
                }
        );


    }

    /**
     * With no stored lpdid and a non-empty seed, the ad request is postponed: requestLpdid fetches
     * and stores one, then calls back here. With no seed the ad is requested without an lpdid.
     */
    private void startCurrentRequest() {
        lpdid = RalteVioUtils.getLpdidFromStorage(context);

        if (lpdid == null) {
            if (lpdidSeed != null && !lpdidSeed.isEmpty()) {
                requestLpdid();
                return;
            }
        }

        String adUrl;
        if (lpdid != null)
            adUrl = RalteVioUtils.addLpdidToUrl(currentAd.getUrl(), lpdid);
        else
            adUrl = currentAd.getUrl();

        // A new converter and a zero redirect counter for each ad, so wrapper data from the
        // previous ad is not merged into this one.
        VastAdConverter<?> converter = new VastAdConverter<>(new RalteVioVastToVideoAdInfoConvertStrategy());
        redirectCount = 0;
        if (lpdid != null)
            Log.d("AdManager", "AdManager adurl: " + adUrl);
        if(requestListener != null){
            // Fired once per ad, not for each wrapper hop, because handleVast calls requestVast
            // directly.
            requestListener.onVastRequested();
        }
        this.requestVast(adUrl, converter);
    }

    private void requestLpdid() {
        Call<Lpdid> callLpdid = adApi.getLpdid(
                RalteVioUtils.buildLpdidRequestUrl(lpdidSeed)
        );

        pendingCalls.add(callLpdid);
        callLpdid.enqueue(
                new Callback<Lpdid>() {
                    @Override
                    public void onFailure(Call<Lpdid> call, Throwable t) {
                        pendingCalls.remove(call);
                        notifyError(t);
                    }

                    @Override
                    public void onResponse(Call<Lpdid> call, Response<Lpdid> response) {
                        pendingCalls.remove(call);

                        // Only a non-null value is stored; the ad request then restarts and reads
                        // that value from storage.
                        if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
                            lpdid = response.body().getValue();
                            RalteVioUtils.putLpdidToStorage(context, lpdid);
                            startCurrentRequest();
                        } else {
                            String errorMessage = "";
                            if (response.errorBody() != null) {
                                try {
                                    errorMessage = response.errorBody().string();
                                }
                                catch (IOException e) {
                                    errorMessage = "";
                                }
                            }

                            notifyError(new Throwable(errorMessage));
                        }
                    }
                }
        );
    }

    /**
     * Sends the ad's error trackings and moves on without waiting for pending impressions.
     */
    public void handleAdError(Ad ad) {
        canLoadNext = true;
        trackAndLoadNext(ad, RalteVioTrackingType.ERROR.toString());
    }

    /**
     * A successful but empty or versionless VAST reply is reported through onAdLoaded with
     * NoBanner info rather than as an error, and it does not block the next ad.
     */
    private void showNoBanner() {
        currentAd.setInfo(new NoBanner());
        canLoadNext = true;

        if (listener != null) {
            listener.onAdLoaded(currentAd);
        }
    }

    /**
     * A true result from convertAndAppend ends the chain; otherwise the converter's last wrapped
     * URL is requested with the same converter. Because redirectCount is reset per ad, five
     * redirects are followed: a sixth wrapper reply raises it to 6 and ends in an error.
     */
    private void handleVast(Vast vast, VastAdConverter<?> converter) {
        boolean isSuccess = converter.convertAndAppend(vast);

        if (isSuccess) {
            onAdInfoReceived((Ad.AdInfo) converter.returnResult());
        } else if (++redirectCount <= 5) {
            this.requestVast(converter.getLastWrappedUrl(), converter);
        } else {
            this.notifyError(new Throwable("Max wrapper redirects count exceeded."));
        }
    }

    /**
     * Reopens canLoadNext so the caller's next loadNextAd is not deferred after a failure.
     */
    private void notifyError(Throwable t) {
        canLoadNext = true;

        if (listener != null && !stopped) {
            listener.onAdError(currentAd, t);
        }
    }

    /**
     * Must be called once, after at least one addNewEmptyAd. It creates pendingCalls, selects the
     * first ad, registers the impression receiver on the application context and issues the first
     * request.
     */
    public void start(final AdManagerListener listener, AdRequestListener requestListener) {
        if(started)
            throw new IllegalStateException("Can't call this method twice!");

        started = true;

        pendingCalls = new ArrayList<>();

        if (ads.isEmpty())
            throw new IllegalStateException("Ads sequence is empty. Call addNewEmptyAd() before this method.");

        currentAd = ads.get(0);

        this.listener = listener;
        this.requestListener = requestListener;
        this.context.registerReceiver(
                impressionReceiver, new IntentFilter("ru.welsavia.admodule.broadcast.IMPRESSION_TRACKED"), null, null
        );

        startCurrentRequest();
    }

    /**
     * Before start() it only sets stopped. After start() it cancels outstanding calls, tells the
     * current ad it was closed and unregisters the receiver; Android rejects a second unregister
     * with IllegalArgumentException.
     */
    public void stop() {
        stopped = true;

        if (started) {
            for (Call call : pendingCalls)
                call.cancel();

            currentAd.adClosed();

            context.unregisterReceiver(impressionReceiver);
        }
    }

    private BroadcastReceiver impressionReceiver = new ImpressionReceiver();

    /**
     * Receives the IMPRESSION_TRACKED broadcast that trackEvent wraps in a PendingIntent for
     * TrackingService.
     */
    public class ImpressionReceiver extends BroadcastReceiver {
        /**
         * Reset when a new ad's info is received, so the count covers only the current ad.
         */
        private int receivedCount = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ru.welsavia.admodule.broadcast.IMPRESSION_TRACKED".equals(intent.getAction())) {
                // Wait until every impression of the current ad has reported this result code
                if (getResultCode() == 662) {
                    receivedCount++;
                    // With impressionCount 2, the second broadcast carrying code 662 resumes
                    // loading; a broadcast with any other code resumes at once without being
                    // counted.
                    if (receivedCount == impressionCount)
                        resumeAfterImpression();
                } else
                    resumeAfterImpression();
            }
        }

        /**
         * Reopens loading and performs any loadNextAd that was deferred while impressions were
         * outstanding.
         */
        private void resumeAfterImpression() {
            canLoadNext = true;

            if (pendingLoadNext) {
                loadNextAd();
            }
        }
    }

    /**
     * Stores the final info, resets the impression counter for the new ad and blocks the next ad
     * only if it has impression trackings, then notifies the ad and after it the listener.
     */
    private void onAdInfoReceived(Ad.AdInfo adInfo) {
        currentAd.setInfo(adInfo);

        impressionCount = countImpressions(currentAd);
        ((ImpressionReceiver) impressionReceiver).receivedCount = 0;
        canLoadNext = (impressionCount == 0);

        currentAd.onInfoLoaded();

        if (listener != null) {
            listener.onAdLoaded(currentAd);
        }
    }

    /**
     * Each tracking reaches TrackingService through intent extras; ContextCompat starts it as a
     * foreground service on API 26 and later.
     */
    private void sendTracking(Tracking tracking, PendingIntent pendingBroadcast, boolean sendCookies) {
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("tracking_url", tracking.getUrl());
        intent.putExtra("tracking_type", tracking.getType());
        intent.putExtra("pending_broadcast", pendingBroadcast);
        intent.putExtra("traking_send_cookies", sendCookies);

        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Ignored for any ad other than the current one and for ads without video info. For impression
     * events, one PendingIntent (request code 0, FLAG_UPDATE_CURRENT) is attached to every
     * tracking, so each can send back the broadcast that ImpressionReceiver counts.
     */
    public void trackEvent(Ad ad, String eventName) {

        if (ad != currentAd)
            return;

        if (ad.hasAdInfo() && ad.getInfo() instanceof VideoAdInfo) {
            List<Tracking> trackings = ((VideoAdInfo) ad.getInfo()).getTrackingsByType(eventName);
            PendingIntent pendingBroadcast = null;

            if (!trackings.isEmpty() && eventName.equals(RalteVioTrackingType.IMPRESSION.toString())) {
                Intent impressionDone = new Intent("ru.welsavia.admodule.broadcast.IMPRESSION_TRACKED");
                pendingBroadcast = PendingIntent.getBroadcast(context, 0, impressionDone, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            for (Tracking tracking : trackings)
                sendTracking(tracking, pendingBroadcast, sendCookies);
        }
    }

    /**
     * Sends click trackings, plus ADD_CLICK ones when hasCloseTime is true. If closeAct is YES it
     * also sends close trackings and frees the next ad; otherwise it blocks, so the loadNextAd
     * below only sets pendingLoadNext and waits for an impression broadcast.
     */
    public void onClick(boolean hasCloseTime) {
        trackEvent(currentAd, RalteVioTrackingType.CLICK_TRACKING.toString());

        if (hasCloseTime)
            trackEvent(currentAd, RalteVioTrackingType.ADD_CLICK.toString());

        if(currentAd.hasAdInfo() && currentAd.getInfo() instanceof VideoAdInfo) {
            if  (((VideoAdInfo) currentAd.getInfo()).getCloseAct().equals(AdCloseEnum.YES)) {
                trackEvent(currentAd, RalteVioTrackingType.CLOSE.toString());
                canLoadNext = true;
            } else {
                canLoadNext = false;
            }
        }

        loadNextAd();
    }

    /**
     * Forcing canLoadNext to true means this skips any wait for impressions and advances at once,
     * unless the current ad is the last.
     */
    public void trackAndLoadNext(Ad ad, String eventName) {
        canLoadNext = true;

        trackEvent(ad, eventName);

        loadNextAd();
    }
}
