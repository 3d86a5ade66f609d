package com.elbenia.ctc.inapp;

import android.content.Context;
import android.provider.Settings;

import com.elbenia.ctc.basic.CTCApp;

/**
 * Who the device is to the subscription server: the user id is the device's Android id, and the
 * device counts as authorised once the server has accepted that id.
 */
public class UserIdManager {

    private static final String PREFS = "user_id";
    private static final String KEY_SENT = "android_id_sent";

    /**
     * The Android id from secure settings; it changes after a factory reset.
     */
    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Whether the server has not accepted this device's id yet. */
    public static boolean userNoAuth() {
        // Defaults to false, so a fresh install counts as unauthorised until the flag is set.
        return !CTCApp.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SENT, false);
    }

    public static void setStatusSendingToServerAndroidId(boolean sent) {
        // apply writes in the background, but a read right after it already sees the new value.
        CTCApp.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SENT, sent).apply();
    }
}
