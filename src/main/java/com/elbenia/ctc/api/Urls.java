/*
 * Carries four advertising URL strings as one Serializable value, so the whole set can be passed
 * between components, with a plain getter and setter for each field.
 */
package com.elbenia.ctc.api;

import android.util.Log;

import java.io.Serializable;

public class Urls implements Serializable {
    public String AdFoxiOSBottom;
    public String AdFoxiOSFullScreen;
    public String RalteVioAndroidFullScreen;
    public String RalteVioAndroidBottom;

    /**
     * Stores the four URLs exactly as given, with no null or format checks, and logs the first of
     * them at debug level under the tag HELL.
     */
    public Urls(String adFoxiOSBottom, String adFoxiOSFullScreen, String ralteVioAndroidFullScreen, String ralteVioAndroidBottom) {
        AdFoxiOSBottom = adFoxiOSBottom;
        AdFoxiOSFullScreen = adFoxiOSFullScreen;
        RalteVioAndroidFullScreen = ralteVioAndroidFullScreen;
        RalteVioAndroidBottom = ralteVioAndroidBottom;
        Log.d("HELL","adFoxiOSBottom:"+adFoxiOSBottom);
    }

    @Override
    public String toString() {
        return "Urls{" +
                "AdFoxiOSBottom='" + AdFoxiOSBottom + '\'' +
                ", AdFoxiOSFullScreen='" + AdFoxiOSFullScreen + '\'' +
                ", RalteVioAndroidFullScreen='" + RalteVioAndroidFullScreen + '\'' +
                ", RalteVioAndroidBottom='" + RalteVioAndroidBottom + '\'' +
                '}';
    }

    public String getAdFoxiOSBottom() {
        return AdFoxiOSBottom;
    }

    public void setAdFoxiOSBottom(String adFoxiOSBottom) {
        AdFoxiOSBottom = adFoxiOSBottom;
    }

    public String getAdFoxiOSFullScreen() {
        return AdFoxiOSFullScreen;
    }

    public void setAdFoxiOSFullScreen(String adFoxiOSFullScreen) {
        AdFoxiOSFullScreen = adFoxiOSFullScreen;
    }

    public String getRalteVioAndroidFullScreen() {
        return RalteVioAndroidFullScreen;
    }

    public void setRalteVioAndroidFullScreen(String ralteVioAndroidFullScreen) {
        RalteVioAndroidFullScreen = ralteVioAndroidFullScreen;
    }

    public String getRalteVioAndroidBottom() {
        return RalteVioAndroidBottom;
    }

    public void setRalteVioAndroidBottom(String ralteVioAndroidBottom) {
        RalteVioAndroidBottom = ralteVioAndroidBottom;
    }
}
