package com.elbenia.ctc.api;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.elbenia.ctc.data.api.ServerAddress;

import su.velleria.adsdk.AdSdk;

/**
 * The bottom banner of the older screens. The splash screen stores the banner addresses that
 * the advertising call returns; a screen sets r to its banner task, a BannerRelativeLayout posts
 * it once measured with the banner's size, and the task shows the banner in the screen's root.
 */
public class AdvLauncher {

    /**
     * These are static and mutable, so one value serves every AdvLauncher. A null or empty bottom
     * address means no banner.
     */
    public static String RalteVioAndroidFullScreen;
    public static String RalteVioAndroidBottom;

    public Runnable r;
    public int bannerWidth;
    public int bannerHeight;

    /**
     * Loads the bottom banner at the foot of root; false when there is no root, no banner
     * address or no measured size yet.
     */
    public boolean advByRelativeLayout(RelativeLayout root) {
        // bannerWidth and bannerHeight start at 0, so a call made before measuring returns false
        // and loads nothing.
        if (root == null || TextUtils.isEmpty(RalteVioAndroidBottom) || bannerWidth <= 0 || bannerHeight <= 0) {
            return false;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        new AdSdk(root.getContext()).loadAd(ServerAddress.route(RalteVioAndroidBottom), root, layoutParams);
        return true;
    }
}
