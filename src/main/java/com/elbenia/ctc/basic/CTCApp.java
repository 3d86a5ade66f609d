/*
 * Keeps process-wide state for the older screens in static fields: the application context,
 * captured in onCreate, and an AdvLauncher created when the class loads. It also holds one boolean
 * per screen recording whether that screen's banner was already shown. Screens read a flag with
 * its is method and change it with its set method; being static and starting false, the flags go
 * back to false only when the process restarts. Analytics trackers are built on first request and
 * then reused.
 */
package com.elbenia.ctc.basic;

import android.app.Application;
import android.content.Context;

import com.elbenia.ctc.api.AdvLauncher;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application as the older screens know it: the running CtcApplication extends it, so its
 * context, its bottom-banner launcher, its analytics trackers and the flags that keep each screen
 * to one bottom banner per run are those of the one application.
 */
public class CTCApp extends Application {

    /**
     * Null until onCreate runs, so code that reads it earlier gets null.
     */
    public static Context context;
    public static AdvLauncher adv = new AdvLauncher();

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

    private static boolean advTab1, advTab2, advTab3, advAbout, advAllEpisodes, advHeroesList,
            advNewsList, advOneVideo, advPhotosList;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Synchronized so two threads asking at once do not both build a tracker. For APP_TRACKER, the
     * first call creates it with the name "APP_TRACKER" and every later call returns that same
     * object from the map.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(trackerName.name()));
        }
        return trackers.get(trackerName);
    }

    public static boolean isAdvTab1() { return advTab1; }
    public static void setAdvTab1(boolean shown) { advTab1 = shown; }
    public static boolean isAdvTab2() { return advTab2; }
    public static void setAdvTab2(boolean shown) { advTab2 = shown; }
    public static boolean isAdvTab3() { return advTab3; }
    public static void setAdvTab3(boolean shown) { advTab3 = shown; }
    public static boolean isAdvAbout() { return advAbout; }
    public static void setAdvAbout(boolean shown) { advAbout = shown; }
    public static boolean isAdvAllEpisodes() { return advAllEpisodes; }
    public static void setAdvAllEpisodes(boolean shown) { advAllEpisodes = shown; }
    public static boolean isAdvHeroesList() { return advHeroesList; }
    public static void setAdvHeroesList(boolean shown) { advHeroesList = shown; }
    public static boolean isAdvNewsList() { return advNewsList; }
    public static void setAdvNewsList(boolean shown) { advNewsList = shown; }
    public static boolean isAdvOneVideo() { return advOneVideo; }
    public static void setAdvOneVideo(boolean shown) { advOneVideo = shown; }
    public static boolean isAdvPhotosList() { return advPhotosList; }
    public static void setAdvPhotosList(boolean shown) { advPhotosList = shown; }
}
