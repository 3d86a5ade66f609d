package com.elbenia.ctc.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbenia.ctc.basic.CTCApp;

/**
 * The older app's store on the device: API answers kept by address (with the time they were
 * stored), the track lists by project and season, the newest projects and a project's newest
 * track, the store purchases waiting to reach the server, and where each track stopped playing.
 */
public class SharedPreferencesDB {

    private static final String NAME = "ctc_db";
    private static final String TIME = "time:";

    /**
     * Looked up on every call. CTCApp.context has to be set before any method here runs.
     */
    private static SharedPreferences prefs() {
        return CTCApp.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // The value and its "time:" timestamp go in one edit, so they are applied together. apply
        // writes to disk in the background.
        prefs().edit().putString(key, value).putLong(TIME + key, System.currentTimeMillis()).apply();
    }

    /** The answer stored for url, however old. */
    public static String getTable(String url) {
        return prefs().getString("table:" + url, null);
    }

    /** The answer stored for url if it is at most cacheTime seconds old. */
    public static String getTable(String url, Integer cacheTime) {
        long stored = prefs().getLong(TIME + "table:" + url, 0);
        // cacheTime is in seconds and the product is a long, so it cannot overflow int; for
        // example, 60 gives 60000 ms. An entry never stored has time 0, so it counts as expired.
        // cacheTime must not be null.
        if (System.currentTimeMillis() - stored > cacheTime * 1000L) {
            return null;
        }
        return getTable(url);
    }

    public static void updateTable(String url, String response) {
        put("table:" + url, response);
    }

    public static String getTracks(long projectId, int seasonId) {
        return prefs().getString("tracks:" + projectId + ":" + seasonId, null);
    }

    /**
     * getTracks builds the key from a long and an int. These strings must therefore be the plain
     * decimal ids, e.g. "42" and "3" for tracks:42:3.
     */
    public static void updateTracks(String projectId, String seasonId, String response) {
        put("tracks:" + projectId + ":" + seasonId, response);
    }

    public static String getNewProjects() {
        return prefs().getString("new_projects", null);
    }

    public static void updateNewProjects(String response) {
        put("new_projects", response);
    }

    public static String getNewTrack(long projectId) {
        return prefs().getString("new_track:" + projectId, null);
    }

    public static void updateNewTrack(String projectId, String response) {
        put("new_track:" + projectId, response);
    }

    public static String getPurchases() {
        return prefs().getString("purchases", null);
    }

    public static void updatePurchases(String purchases) {
        put("purchases", purchases);
    }

    public static int getTrackPlayback(String projectId, String trackId) {
        return prefs().getInt("playback:" + projectId + ":" + trackId, 0);
    }

    public static void setTrackPlayback(String projectId, String trackId, int position) {
        // Written without a timestamp. A track with nothing saved reads back as 0.
        prefs().edit().putInt("playback:" + projectId + ":" + trackId, position).apply();
    }
}
