/*
 * Keeps a live list of matching routes: startDiscovery registers routerCallback, which rebuilds
 * the device list on every route change and runs the list listener. startStream sets the receiver
 * id on the shared CastContext, swaps in a new SessionListener and selects the chosen route. The
 * session start, and then the result of sending the start command, decide which of the two
 * callbacks runs and set streaming. stop undoes both steps: it drops the route callback and the
 * session listener and ends a session that is streaming.
 */
package ru.welsavia.channelone.tv1player.cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.welsavia.channelone.tv1player.ValvoroSDK;
import ru.welsavia.channelone.tv1player.api.model.CafSender;
import ru.welsavia.channelone.tv1player.util.Loggi;

/**
 * Finds the cast devices of the remote config's receiver (the cast framework's media routes) and
 * starts the stream on one: it opens a cast session with the receiver and sends it the receiver's
 * start command. Starting needs the host app's cast options (its OptionsProvider); without them,
 * or when the device refuses, the start fails.
 */
public class ChromeCastService {

    private final CafSender cafSender;
    private final Context context;
    private final MediaRouter router;
    private final MediaRouteSelector selector;
    /**
     * Rebuilt from the router on every change; callers get copies through getDevices.
     */
    private final List<ChromeCastDevice> devices = new ArrayList<>();
    @Nullable private Runnable deviceListListener;
    @Nullable private SessionManagerListener<CastSession> sessionListener;
    /**
     * True only after the receiver accepted the start command; cleared when the session ends or on
     * stop.
     */
    private boolean streaming;

    private final MediaRouter.Callback routerCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
            refreshDevices();
        }

        @Override
        public void onRouteRemoved(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
            refreshDevices();
        }

        @Override
        public void onRouteChanged(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo route) {
            refreshDevices();
        }
    };

    public ChromeCastService(CafSender cafSender) {
        this.cafSender = cafSender;
        this.context = ValvoroSDK.getInstance();
        this.router = MediaRouter.getInstance(context);
        // Only routes of devices that can run this receiver application match this selector.
        this.selector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(cafSender.getReceiverId()))
                .build();
    }

    /** Starts looking for devices on the Wi-Fi network the device has [deviceAddress] on. */
    public void startDiscovery(String deviceAddress) {
        Loggi.INSTANCE.d("CAST", "Discovery from " + deviceAddress);
        // REQUEST_DISCOVERY makes the router scan actively while the callback stays registered;
        // the list is filled at once with the routes already known.
        router.addCallback(selector, routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        refreshDevices();
    }

    /** [listener] runs each time the list of devices changes. */
    public void onDeviceListChanged(Runnable listener) {
        deviceListListener = listener;
    }

    private void refreshDevices() {
        // Filled from scratch each time, so removed or disabled routes drop out; the phone's own
        // and Bluetooth routes never count, nor do routes of other receivers.
        devices.clear();
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (!route.isDefaultOrBluetooth() && route.isEnabled() && route.matchesSelector(selector)) {
                devices.add(new ChromeCastDevice(route));
            }
        }
        // Runs after every rebuild, including the one startDiscovery does at once.
        if (deviceListListener != null) deviceListListener.run();
    }

    public List<ChromeCastDevice> getDevices() {
        // A copy, so callers cannot change the list and later rebuilds do not change what they
        // hold.
        return new ArrayList<>(devices);
    }

    public boolean isAvailableDevices() {
        return !devices.isEmpty();
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void startStream(ChromeCastDevice device, Runnable onStarted, Runnable onFailed) {
        try {
            // getSharedInstance throws when the app has no cast options; that and any other
            // runtime failure here runs onFailed.
            CastContext castContext = CastContext.getSharedInstance(context);
            castContext.setReceiverApplicationId(cafSender.getReceiverId());
            // Only one listener is registered at a time, so an earlier start's callbacks no longer
            // run.
            if (sessionListener != null) castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
            sessionListener = new SessionListener(onStarted, onFailed);
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
            // Selecting the route makes the cast framework open a session on it; the outcome
            // arrives later through SessionListener.
            router.selectRoute(device.route);
        } catch (RuntimeException e) {
            Loggi.INSTANCE.e("CAST", e);
            onFailed.run();
        }
    }

    public void stop() {
        // Discovery ends here until startDiscovery registers the callback again.
        router.removeCallback(routerCallback);
        if (sessionListener != null) {
            try {
                CastContext castContext = CastContext.getSharedInstance(context);
                castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
                // endCurrentSession(true) also stops casting on the receiver; a session that is
                // not streaming is left alone.
                if (streaming) castContext.getSessionManager().endCurrentSession(true);
            } catch (RuntimeException e) {
                Loggi.INSTANCE.e("CAST", e);
            }
            sessionListener = null;
        }
        streaming = false;
    }

    private class SessionListener implements SessionManagerListener<CastSession> {
        private final Runnable onStarted;
        private final Runnable onFailed;

        SessionListener(Runnable onStarted, Runnable onFailed) {
            this.onStarted = onStarted;
            this.onFailed = onFailed;
        }

        @Override
        public void onSessionStarted(@NonNull CastSession session, @NonNull String sessionId) {
            // The start command from the remote config goes as JSON on the receiver's namespace.
            String command = new Gson().toJson(cafSender.getCommands().getStart());
            session.sendMessage(cafSender.getReceiverNamespace(), command).setResultCallback(status -> {
                // The receiver's answer decides: success marks streaming and runs onStarted, and
                // any failure status runs onFailed.
                streaming = status.isSuccess();
                if (streaming) onStarted.run(); else onFailed.run();
            });
        }

        @Override
        public void onSessionStartFailed(@NonNull CastSession session, int error) {
            onFailed.run();
        }

        @Override
        public void onSessionEnded(@NonNull CastSession session, int error) {
            // An ending session, for whatever reason, clears streaming; neither callback runs.
            streaming = false;
        }

        @Override
        public void onSessionEnding(@NonNull CastSession session) {
        }

        @Override
        public void onSessionResumeFailed(@NonNull CastSession session, int error) {
        }

        @Override
        public void onSessionResumed(@NonNull CastSession session, boolean wasSuspended) {
        }

        @Override
        public void onSessionResuming(@NonNull CastSession session, @NonNull String sessionId) {
        }

        @Override
        public void onSessionStarting(@NonNull CastSession session) {
        }

        @Override
        public void onSessionSuspended(@NonNull CastSession session, int reason) {
        }
    }
}
