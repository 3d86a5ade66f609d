package com.elbenia.ctc.api;

/**
 * A project's promo banners (top and bottom, for screens up to 320, 640 and 1920 wide), the
 * counters to call when they show, and whether the promo is on.
 */
public class PromoProjectEntity {
    /**
     * Plain public fields with Java's defaults: false for both flags, null for any URL left unset.
     */
    public boolean status;
    public boolean enable;
    public String topBanner320;
    public String topBanner640;
    public String topBanner1920;
    public String bottomBanner320;
    public String bottomBanner640;
    public String bottomBanner1920;
    public String topUrlPromPixel;
    public String bottomUrlPromPixel;
}
