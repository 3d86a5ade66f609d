package com.elbenia.ctc.utils.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

@EBean(scope = EBean.Scope.Singleton)
public class GCMUtils {
    public static final String TAG = "GCM";

    @RootContext
    Context context;

    @RootContext
    Activity activity;

    @Pref
    GCMPrefs_ prefs;

    AtomicLong id = new AtomicLong();

    /**
     * GCM sender ID (project number).
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    GoogleCloudMessaging gcm;
    String regid;

    /**
     * Gets the current registration ID for application on GCM service, if there
     * is one.
     * <p>
     * If result is empty, the app needs to register.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public String regId() {
        String registrationId = prefs.regId().get();
        if (StringUtils.isEmpty(registrationId)) {
            Log.i("GCM", "Registration id is not found.");
            registrationId = "";
        } else {
            // Check if app was updated; if so, it must clear the registration ID
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int registeredVersion = prefs.appVersion().get();
            int currentVersion = appVersion();
            if (registeredVersion != currentVersion) {
                Log.i("GCM", "App version changed.");
                // The stale ID is kept so that a later registration can report the change through
                // sendChangedIdToBackend.
                oldRegistrationId = registrationId;
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private int appVersion() {
        try {
            // Asking for this app's own package should always succeed, so a failure here is
            // rethrown as unchecked.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM servers.
     * <p>
     * Stores the registration ID and app versionCode in the application's shared
     * preferences.
     */
    private void register() {
        String msg = "";
        try {
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(context);
            }
            // A blocking network call; it must run off the main thread, as it does from the
            // background init.
            regid = gcm.register(SENDER_ID);
            msg = "Device registered, registration ID=" + regid;

            // The backend is notified before the ID is saved, so an exception here skips store()
            // and the next init registers again.
            sendRegistrationIdToBackend(regid);

            // Persist the regID - no need to register again.
            store();
            Log.v(TAG, msg);
            onGCMReady();
        } catch (Exception ex) {
            msg = "Error :" + ex.getMessage();
            Log.v(TAG, msg);
            error(ex);
        }
    }

    GCMReadyApplication client;
    private String oldRegistrationId;

    private void sendRegistrationIdToBackend(String id) {
        if (client != null) {
            // The change is reported once, then cleared so that later sends report only the
            // current ID.
            if (oldRegistrationId != null && !oldRegistrationId.equals(id)) {
                client.sendChangedIdToBackend(oldRegistrationId, id);
                oldRegistrationId = null;
            }
            client.sendIdToBackend(id);
        } else
            Log.v(TAG, "Client is null.");
    }

    /**
     * Stores the registration ID and app versionCode in the application's
     * shared preferences.
     */
    private void store() {
        int appVersion = appVersion();
        Log.i(TAG, "Saving regId on app version " + appVersion);
        // The ID and versionCode are written together so that regId() can detect a later app
        // update.
        prefs.edit().regId().put(regid).appVersion().put(appVersion).apply();
    }

    /**
     * Checks the device for the Google Play Services APK and reports an error
     * to the client if it is not available.
     */
    public boolean isPlayServicesAvailable() {
        boolean available = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            available = true;
        } else if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            // A recoverable result is reported as GCMException with its code; availability still
            // returns false.
            error(new GCMException(resultCode));
        } else {
            Throwable t = new GCMDeviceIsUnsupported();
            Log.i(TAG, t.getMessage());
            error(t);
        }
        return available;
    }

    @Background
    public void init(GCMReadyApplication client) {
        Log.i(TAG, "GCM is initting...");
        this.client = client;
        if (!isPlayServicesAvailable()) {
            Log.i(TAG, "No valid Google Play Services APK found.");
        } else {
            gcm = GoogleCloudMessaging.getInstance(context);
            regid = regId();

            if (StringUtils.isEmpty(regid)) {
                Log.i(TAG, "Registration id is empty, trying to register.");
                register();
            } else {
                // An ID already stored is still sent to the backend on every init.
                sendRegistrationIdToBackend(regid);
                Log.i(TAG, "Registration id is " + regid);
                onGCMReady();
            }
        }
    }

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void onGCMReady() {
        Log.i(TAG, "GCM is ready!");
        client.onGCMReady();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void error(Throwable t) {
        client.onError(t);
    }

    void send(String to, Bundle data) {
        try {
            // Each message ID comes from an increasing counter, unique within this process only.
            gcm.send(to, String.valueOf(id.getAndIncrement()), data);
        } catch (IOException ex) {
            error(ex);
        }
    }
}
